/*
 * Persists the game's settings, per-operation progress and player profile in the app's default
 * SharedPreferences, and reads them back. Summary lists for the four operations are stored as Gson
 * JSON under one key each, and their getters can filter out entries whose mode differs from the
 * current one. Medal lists, cleared levels and balloon indexes instead use a separate key per
 * mode, picked by comparing getMode() with Constants.BeginnerMode, so the stored "Mode" value
 * decides which data every such call reads or writes. Because of this, setMode must run before any
 * mode-dependent getter or setter is expected to act on the new mode.
 */
package com.dalsafen.kidsnumbergame.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalsafen.kidsnumbergame.model.Summary_Model;

import java.util.ArrayList;
import java.util.List;

public class Session {

    /**
     * Backing store for every getter and setter; each write opens a new editor from it.
     */
    private SharedPreferences prefs;
    /**
     * Lazily created shared instance; it keeps the Session built from the first context given to
     * getInstance.
     */
    private static Session session;

    /**
     * The constructor is public, so callers can also build their own instances; all of them read
     * the same default preferences for the app's package.
     */
    public Session(Context cntx) {
        prefs = PreferenceManager.getDefaultSharedPreferences(cntx);

    }

    /**
     * Returns the cached instance once it exists, ignoring the context passed on later calls.
     */
    public static Session getInstance(Context cntx) {
        if (session == null)
            session = new Session(cntx);

        return session;
    }

    /**
     * Uses apply, which writes to disk in the background, whereas most setters below use the
     * blocking commit.
     */
    public void setInstallReferrer(boolean referrer) {
        prefs.edit().putBoolean("installref", referrer).apply();
    }

    public boolean getInstallReferrer() {

        return prefs.getBoolean("installref", false);
    }

    public void setmodify_balloon(boolean modify_balloon) {
        prefs.edit().putBoolean("modify_balloon", modify_balloon).apply();
    }

    public boolean getmodify_balloon() {
        return prefs.getBoolean("modify_balloon", false);
    }


    /**
     * Commits an editor that holds no changes, blocking until the write finishes, and returns
     * whether it succeeded.
     */
    private boolean prefsCommit() {
        return prefs.edit().commit();
    }

    /**
     * Removes every key, so getters fall back to their defaults afterwards: for example, mode
     * becomes "Beginner Mode", getSongChk and getFirstTime become true, and getTheme becomes
     * "Default Theme".
     */
    public void clearSession()
    {
        prefs.edit().clear().commit();
    }

    public void setSongVolume(int volume)
    {
        prefs.edit().putInt("SongVolume",volume).commit();
        prefsCommit();
    }
    /**
     * Returns 0 until a volume has been stored.
     */
    public int getSongVolume()
    {
        return prefs.getInt("SongVolume",0);
    }

    public void setSongChk(boolean songChk)
    {
        prefs.edit().putBoolean("Song",songChk).commit();
        prefsCommit();
    }
    /**
     * Defaults to true, so the song counts as enabled before the player ever changes it.
     */
    public boolean getSongChk()
    {
        return prefs.getBoolean("Song", true);
    }

    /**
     * Serializes the whole list to one JSON string, replacing what was stored before; entries from
     * every mode share this key.
     */
    public void setDivList(List<Summary_Model> summary_model) {
        String model = new Gson().toJson(summary_model);
        prefs.edit().putString("DivList", model).commit();
        prefsCommit();
    }

    /**
     * With isModeCheckRequired false, returns the full stored list; with true, returns only
     * entries whose getMode() equals the current getMode().
     */
    public List<Summary_Model> getDivList(boolean isModeCheckRequired) {

        Gson gson = new Gson();
        // When nothing is stored, the empty default reaches Gson, which returns null for empty
        // input, so callers must handle a null list.
        String json = prefs.getString("DivList", "");
        java.lang.reflect.Type type = new TypeToken<List<Summary_Model>>() {
        }.getType();
        List<Summary_Model> summary_model = gson.fromJson(json, type);
        // Without the mode check, the deserialized list, or null, is returned as is.
        if (!isModeCheckRequired) {
            return summary_model;
        }

        if (summary_model == null) {
            return null;
        } else {
            // Builds a new list, so the result keeps stored order. For example, stored entries
            // with modes Beginner, Expert, Beginner while the current mode is Beginner give a list
            // of the first and third entries.
            List<Summary_Model> summary_model_list = new ArrayList<>();
            for (Summary_Model model : summary_model) {
                if (model.getMode().equals(getMode())) {
                    summary_model_list.add(model);
                }
            }
            return summary_model_list;
        }

    }

    /**
     * Medals are separated by key rather than by a field: the list goes to "MedalList" in beginner
     * mode and to "MedalListExpert" otherwise.
     */
    public void setMedalList(List<String> medal_model) {
        Gson gson = new Gson();
        // A second Session is built only to read the current mode; it uses the same default
        // preferences as this one.
        Session session = new Session(KidsNumberGame.getInstance());
        String model = gson.toJson(medal_model);
        if (session.getMode().equals(Constants.BeginnerMode))
            prefs.edit().putString("MedalList", model).commit();
        else prefs.edit().putString("MedalListExpert", model).commit();

        prefsCommit();
    }

    /**
     * Reads from whichever medal key matches the current mode, so a list saved in one mode cannot
     * be seen after switching modes; returns null when that key is empty.
     */
    public List<String> getMedalList() {

        Gson gson = new Gson();
        Session session = new Session(KidsNumberGame.getInstance());
        String json = "";
        if (session.getMode().equals(Constants.BeginnerMode))
            json = prefs.getString("MedalList", "");
        else json = prefs.getString("MedalListExpert", "");
        java.lang.reflect.Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> medal_model = gson.fromJson(json, type);
        return medal_model;
    }

    /**
     * Same storage scheme as setDivList, under the "AddList" key.
     */
    public void setAddList(List<Summary_Model> summary_model) {
        String model = new Gson().toJson(summary_model);
        prefs.edit().putString("AddList", model).commit();
        prefsCommit();
    }

    /**
     * Same filtering as getDivList, applied to the "AddList" key.
     */
    public List<Summary_Model> getAddList(boolean isModeCheckRequired) {

        Gson gson = new Gson();
        String json = prefs.getString("AddList", "");
        java.lang.reflect.Type type = new TypeToken<List<Summary_Model>>() {
        }.getType();
        List<Summary_Model> summary_model = gson.fromJson(json, type);

        if (!isModeCheckRequired) {
            return summary_model;
        }

        if (summary_model == null) {
            return null;
        } else {
            List<Summary_Model> summary_model_list = new ArrayList<>();
            for (Summary_Model model : summary_model) {
                if (model.getMode().equals(getMode())) {
                    summary_model_list.add(model);
                }
            }
            return summary_model_list;
        }

    }

    /**
     * Same storage scheme as setDivList, under the "SubList" key.
     */
    public void setSubList(List<Summary_Model> sub_model) {
        String model = new Gson().toJson(sub_model);
        prefs.edit().putString("SubList", model).commit();
        prefsCommit();
    }

    /**
     * Same filtering as getDivList, applied to the "SubList" key.
     */
    public List<Summary_Model> getSubList(boolean isModeCheckRequired) {

        Gson gson = new Gson();
        String json = prefs.getString("SubList", "");
        java.lang.reflect.Type type = new TypeToken<List<Summary_Model>>() {
        }.getType();
        List<Summary_Model> sub_model = gson.fromJson(json, type);

        if (!isModeCheckRequired) {
            return sub_model;
        }

        if (sub_model == null) {
            return null;
        } else {
            List<Summary_Model> summary_model_list = new ArrayList<>();
            for (Summary_Model model : sub_model) {
                if (model.getMode().equals(getMode())) {
                    summary_model_list.add(model);
                }
            }
            return summary_model_list;
        }

    }

    /**
     * Same storage scheme as setDivList, under the "MulList" key.
     */
    public void setMulList(List<Summary_Model> mul_model) {
        String model = new Gson().toJson(mul_model);
        prefs.edit().putString("MulList", model).commit();
        prefsCommit();
    }

    /**
     * Same filtering as getDivList, applied to the "MulList" key.
     */
    public List<Summary_Model> getMulList(boolean isModeCheckRequired) {

        Gson gson = new Gson();
        String json = prefs.getString("MulList", "");
        java.lang.reflect.Type type = new TypeToken<List<Summary_Model>>() {
        }.getType();
        List<Summary_Model> mul_model = gson.fromJson(json, type);

        if (!isModeCheckRequired) {
            return mul_model;
        }

        if (mul_model == null) {
            return null;
        } else {
            List<Summary_Model> summary_model_list = new ArrayList<>();
            for (Summary_Model model : mul_model) {
                if (model.getMode().equals(getMode())) {
                    summary_model_list.add(model);
                }
            }
            return summary_model_list;
        }

    }

    public void setFirstTime(boolean FirstTime) {
        prefs.edit().putBoolean("FirstTime", FirstTime).commit();
        prefsCommit();
    }

    /**
     * Defaults to true, so the flag reads as a first run until something stores false.
     */
    public boolean getFirstTime() {
        return prefs.getBoolean("FirstTime", true);
    }


    /**
     * A single counter shared by both modes, unlike the per-mode medal lists.
     */
    public void settotal_medals(int total_medals) {
        prefs.edit().putInt("total_medals", total_medals).commit();
    }


    public int gettotal_medals() {
        return prefs.getInt("total_medals", 0);
    }

    /**
     * Stores the highest cleared division level for the current mode. Outside beginner mode the
     * key becomes "ClearedTopLevelDivExpert", so each mode keeps its own progress.
     */
    public void setClearedTopLevelDiv(int TopLevel) {
        String str = "ClearedTopLevelDiv";
        if (!getMode().equals(Constants.BeginnerMode)) {
            str += "Expert";
        }
        prefs.edit().putInt(str, TopLevel).commit();
    }

    /**
     * Must be read under the same mode it was written in; a mode that has never been written
     * returns 0.
     */
    public int getClearedTopLevelDiv() {
        String str = "ClearedTopLevelDiv";
        if (!getMode().equals(Constants.BeginnerMode)) {
            str += "Expert";
        }
        return prefs.getInt(str, 0);
    }

    /**
     * Same per-mode key scheme as setClearedTopLevelDiv, for addition.
     */
    public void setClearedTopLevelAdd(int TopLevel) {
        String str = "ClearedTopLevelAdd";
        if (!getMode().equals(Constants.BeginnerMode)) {
            str += "Expert";
        }
        prefs.edit().putInt(str, TopLevel).commit();
        prefsCommit();
    }

    public int getClearedTopLevelAdd() {
        String str = "ClearedTopLevelAdd";
        if (!getMode().equals(Constants.BeginnerMode)) {
            str += "Expert";
        }
        return prefs.getInt(str, 0);
    }

    /**
     * Same per-mode key scheme as setClearedTopLevelDiv, for multiplication.
     */
    public void setClearedTopLevelMul(int TopLevel) {
        String str = "ClearedTopLevelMul";
        if (!getMode().equals(Constants.BeginnerMode)) {
            str += "Expert";
        }
        prefs.edit().putInt(str, TopLevel).commit();
        prefsCommit();
    }

    public int getClearedTopLevelMul() {
        String str = "ClearedTopLevelMul";
        if (!getMode().equals(Constants.BeginnerMode)) {
            str += "Expert";
        }
        return prefs.getInt(str, 0);
    }


    /**
     * Same per-mode key scheme as setClearedTopLevelDiv, for subtraction.
     */
    public void setClearedTopLevelSub(int TopLevel) {
        String str = "ClearedTopLevelSub";
        if (!getMode().equals(Constants.BeginnerMode)) {
            str += "Expert";
        }
        prefs.edit().putInt(str, TopLevel).commit();
        prefsCommit();
    }

    public int getClearedTopLevelSub() {

        String str = "ClearedTopLevelSub";
        if (!getMode().equals(Constants.BeginnerMode)) {
            str += "Expert";
        }
        return prefs.getInt(str, 0);
    }


    /**
     * Stores the addition balloon index under "AddBalloon_index" or "AddBalloon_indexExpert",
     * depending on the current mode; the getter returns 0 when nothing is stored.
     */
    public void setAddBalloon_index(int Add_Qcount_balloon_index) {
        String str = "AddBalloon_index";
        if (!getMode().equals(Constants.BeginnerMode)) {
            str += "Expert";
        }
        prefs.edit().putInt(str, Add_Qcount_balloon_index).commit();
        prefsCommit();
    }

    public int getAddBalloon_index() {
        String str = "AddBalloon_index";
        if (!getMode().equals(Constants.BeginnerMode)) {
            str += "Expert";
        }
        return prefs.getInt(str, 0);
    }

    public void setTheme(String Theme) {
        prefs.edit().putString("Theme", Theme).commit();
        prefsCommit();

    }

    /**
     * Returns "Default Theme" until a theme name has been stored.
     */
    public String getTheme() {
        return prefs.getString("Theme", "Default Theme");
    }

    public void setMode_selected(boolean mode_selected) {

        prefs.edit().putBoolean("Mode_selected", mode_selected).commit();
        prefsCommit();

    }

    /**
     * Defaults to false, so it reads as unselected until setMode_selected(true) runs.
     */
    public boolean getMode_selected() {
        return prefs.getBoolean("Mode_selected", false);
    }

    /**
     * This and the other per-operation mode strings are kept separately from the global "Mode"
     * key, which is the only one that decides the per-mode keys and list filtering here.
     */
    public void setAdditionMode(String additionmode) {
        prefs.edit().putString("AdditionMode", additionmode).commit();
        prefsCommit();
    }

    public String getAdditionMode() {
        return prefs.getString("AdditionMode", "Beginner Mode");
    }

    public void setSubtractionMode(String subtractionmode) {
        prefs.edit().putString("SubtractionMode", subtractionmode).commit();
        prefsCommit();
    }

    public String getSubtractionMode() {
        return prefs.getString("SubtractionMode", "Beginner Mode");
    }

    /**
     * Changing this value switches which per-mode keys and which summary entries all later calls
     * use.
     */
    public void setMode(String mode) {
        prefs.edit().putString("Mode", mode).commit();
        prefsCommit();
    }

    /**
     * Defaults to "Beginner Mode" when no mode has been stored.
     */
    public String getMode() {
        return prefs.getString("Mode", "Beginner Mode");
    }

    public void setDivisionMode(String divisionmode) {
        prefs.edit().putString("DivisionMode", divisionmode).commit();
        prefsCommit();
    }

    public String getDivisionMode() {
        return prefs.getString("DivisionMode", "Beginner Mode");
    }

    public void setMultiplicationMode(String multiplicationmode) {
        prefs.edit().putString("MultiplicationMode", multiplicationmode).commit();
        prefsCommit();
    }

    public String getMultiplicationMode() {
        return prefs.getString("MultiplicationMode", "Beginner Mode");
    }

    /**
     * Same per-mode key scheme as setAddBalloon_index, but it writes with a single commit and no
     * extra prefsCommit.
     */
    public void setSubBalloon_index(int Sub_Qcount_balloon_index) {
        String str = "SubBalloon_index";
        if (!getMode().equals(Constants.BeginnerMode)) {
            str += "Expert";
        }
        prefs.edit().putInt(str, Sub_Qcount_balloon_index).commit();

    }

    public int getSubBalloon_index() {
        String str = "SubBalloon_index";
        if (!getMode().equals(Constants.BeginnerMode)) {
            str += "Expert";
        }
        return prefs.getInt(str, 0);
    }

    /**
     * Per-mode multiplication balloon index; an Expert-suffixed key is used outside beginner mode.
     */
    public void setMulBalloon_index(int Mul_Qcount_balloon_index) {

        String str = "MulBalloon_index";
        if (!getMode().equals(Constants.BeginnerMode)) {
            str += "Expert";
        }
        prefs.edit().putInt(str, Mul_Qcount_balloon_index).commit();

    }

    public int getMulBalloon_index() {
        String str = "MulBalloon_index";
        if (!getMode().equals(Constants.BeginnerMode)) {
            str += "Expert";
        }

        return prefs.getInt(str, 0);
    }

    /**
     * Per-mode division balloon index; an Expert-suffixed key is used outside beginner mode.
     */
    public void setDivBalloon_index(int Div_Qcount_balloon_index) {

        String str = "DivBalloon_index";
        if (!getMode().equals(Constants.BeginnerMode)) {
            str += "Expert";
        }
        prefs.edit().putInt(str, Div_Qcount_balloon_index).commit();

    }

    public int getDivBalloon_index() {
        String str = "DivBalloon_index";
        if (!getMode().equals(Constants.BeginnerMode)) {
            str += "Expert";
        }
        return prefs.getInt(str, 0);
    }

    public void setDafaultTheme(boolean isdafaulttheme) {

        prefs.edit().putBoolean("defaulttheme", isdafaulttheme).commit();
        prefsCommit();
    }

    /**
     * Defaults to false until setDafaultTheme stores a value.
     */
    public boolean getDafaultTheme(){

        return prefs.getBoolean("defaulttheme", false);
    }

    /**
     * Uses the lowercase key "theme", which is different from the "Theme" key used by setTheme, so
     * the two values are stored independently.
     */
    public void setThemeChk(String theme) {
        prefs.edit().putString("theme", theme).commit();
        prefsCommit();
    }

    /**
     * Defaults to "Light" when nothing is stored.
     */
    public String getThemeChk() {
        return prefs.getString("theme", "Light");
    }

    /**
     * Defaults to true, so automatic theme change stays on until it is turned off.
     */
    public boolean getAutoChangeTheme() {
        return prefs.getBoolean("AutoChangeTheme", true);
    }

    public void setAutoChangeTheme(boolean isAutoChangeTheme) {
        prefs.edit().putBoolean("AutoChangeTheme", isAutoChangeTheme).apply();
    }

    public void setClassName(String Class) {
        prefs.edit().putString("Class", Class).commit();
        prefsCommit();
    }

    /**
     * Like the profile getters below, returns an empty string when nothing has been stored.
     */
    public String getClassName() {
        return prefs.getString("Class", "");
    }

    public void setSelected_balloon_image(String balloon_image) {
        prefs.edit().putString("Selected_balloon_image", balloon_image).commit();
        prefsCommit();
    }

    public String getSelected_balloon_image() {
        return prefs.getString("Selected_balloon_image", "");
    }


    public void setProfileImage(String profile_image) {
        prefs.edit().putString("ProfileImage", profile_image).commit();
        prefsCommit();
    }

    public String getProfileImage() {
        return prefs.getString("ProfileImage", "");
    }

    public void setSchool(String school) {
        prefs.edit().putString("School", school).commit();
        prefsCommit();
    }

    public String getSchool() {
        return prefs.getString("School", "");
    }

    public void setEmail(String email) {
        prefs.edit().putString("Email", email).commit();
        prefsCommit();
    }

    public String getEmail() {
        return prefs.getString("Email", "");
    }

    public void setTeacherName(String teacher_name) {
        prefs.edit().putString("TeacherName", teacher_name).commit();
        prefsCommit();
    }

    public String getTeacherName() {
        return prefs.getString("TeacherName", "");
    }

    public void setKidName(String kid_name) {
        prefs.edit().putString("KidName", kid_name).commit();
        prefsCommit();
    }

    public String getKidName() {
        return prefs.getString("KidName", "");
    }

    /**
     * Stores under the "is_close" key; there is no matching getter in this class.
     */
    public void setClose(boolean isclose) {
        prefs.edit().putBoolean("is_close", isclose).commit();
        prefsCommit();
    }

    /**
     * Uses the asynchronous apply; the getter defaults to false.
     */
    public void setCameraClicked(boolean cameraClicked) {
        prefs.edit().putBoolean("CameraClicked", cameraClicked).apply();
    }
    public boolean getCameraClicked() {
        return prefs.getBoolean("CameraClicked", false);
    }
}
