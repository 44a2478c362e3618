/*
 * Static helpers and shared game state for a math game. The helpers build its themed pop-up
 * dialogs, pick layouts by screen size, send a one-time install-referrer report, and convert and
 * locate images. Public static fields hold state that activities and these methods read and write
 * across screens, such as remaining chances, the type-answer retry counter and the current level
 * number. Each dialog asks getTheme whether the system is in night mode, and in day mode it reads
 * the stored theme name from Session to color its views. The dialog helpers and getDisplaySize
 * cast the Context to Activity, so callers must pass an activity.
 */
package com.dalsafen.kidsnumbergame.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.dalsafen.kidsnumbergame.R;
import com.dalsafen.kidsnumbergame.activities.LaunchActivity;
import com.dalsafen.kidsnumbergame.activities.LevelClearedActivity;
import com.dalsafen.kidsnumbergame.model.FallingMaths;
import com.dalsafen.kidsnumbergame.model.Summary_Model;
import com.dalsafen.kidsnumbergame.playerstate.PlayerStateV3;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

import tyrantgit.explosionfield.ExplosionField;

/**
 * Every member is static and there is no instance state, so values set here last for the process
 * and are shared by all activities.
 */
public class GlobalMethods {

    public static int level_no;
    /**
     * Shared handler that type_answer_Dialog uses to post its 10-second re-show. Built with the
     * no-argument constructor, it binds to the looper of the thread that initializes this class.
     */
    public static Handler handler = new Handler();
    public static Runnable runnable;
    public static long start_time;
    public static boolean OnChaged_Text;
    public static long end_time;
    public static Bitmap bitmap_profile;
    public static Bitmap bitmap_selected;
    public static int total_medals_won;
    public static final String PRIVACY_POLICY_URL = "https://www.appvendor.example/privacy-policy";
    public static final String TERM_OF_USE = "https://www.appvendor.example/terms-of-use";
    public static int total_typed_answers;
    public static int total_typed_wronganswers;
    public static String copyright = "Inspired By Angry Birds, Rovio Entertainment";
    public static List<FallingMaths> fallingMaths;
    public static float x_axis;
    public static float y_axis;
    public static Bitmap picture_global;
    public static Bitmap balloon_global;
    public static Uri global_uri;
    public static long on_pause_time;
    public static long on_return_time;
    public static int first_fall, first_time;
    public static Context context;
    public static float x_direction = 0;
    public static float y_direction = 0;
    /**
     * Gates the Log helper below and starts as true.
     */
    public static boolean is_Debug = true;
    /**
     * Explosion overlay cached by breakview, replaced whenever breakview is called with a
     * different context.
     */
    private static ExplosionField mExplosionField;

    public static String LastLogdate = "";
    private static Paint whitePaint;
    public static boolean keyboard_type = false;
    public static boolean right_answer_dialog = false;
    public static boolean onBackPressed = false;
    public static boolean sound_play = true;
    /**
     * Cleared to false whenever a dialog here sends the player back to the launch screen.
     */
    public static boolean wrong_answer = false;
    /**
     * Reset to false each time the type-answer or chance dialog opens, and read by the pending
     * re-show so that an answered question stops the 10-second loop. This class only resets and
     * reads it and never sets it to true.
     */
    public static boolean is_answered = false;
    public static List<Summary_Model> summary_models_additionList = new ArrayList<>();
    public static List<Summary_Model> summary_models_SubstractionList = new ArrayList<>();
    public static List<Summary_Model> summary_models_MultiplyList = new ArrayList<>();
    public static List<Summary_Model> summary_models_DivisionList = new ArrayList<>();
    public static int current_level = 1;
    /**
     * Chances left in the current round, starting at 3. The chance and type-answer dialogs treat 2
     * and 1 as still playing and any other value as a lost round.
     */
    public static int life_lines = 3;
    /**
     * Seven balloon drawables, the last being a bomb. Index i here matches index i in the tablet
     * array below, so both arrays must keep the same order and length.
     */
    public static Integer[] image_ballons = {R.drawable.baloon, R.drawable.balloon_heart, R.drawable.ballooon_hotair_one, R.drawable.hotair_balloon, R.drawable.balloon_round, R.drawable.balloon_star, R.drawable.bomb};
    public static Integer[] image_ballons_tabs = {R.drawable.baloon_tab, R.drawable.balloon_heart_tab, R.drawable.ballooon_hotair_one_tab, R.drawable.hotair_balloon_tab, R.drawable.balloon_round_tab, R.drawable.balloon_star_tab, R.drawable.bomb_tab};
    public static Bitmap selected_image_balloon;
    public static Bitmap selected_image_balloon_tab;
    /**
     * Level the player was last placed at. Life_Line_Dialog compares it with the stored next level
     * and overwrites it on a demotion.
     */
    public static int level_number = 0;
    public static String gameType = "";
    public static String sDefaultLogFilePath = "KidsMathApp/Logs";
    /**
     * Count of type-answer re-shows. type_answer_Dialog owns both its increments and its reset.
     */
    public static int type_answer = 0;

    public static String testingquestion_no = "";
    public static String testing_level_no = "";

    /**
     * Shows a mode picker with two radio buttons. The beginner button is preselected when
     * Session's mode equals "Beginner Mode" ignoring case, and the expert button otherwise.
     * Pressing next saves the checked button's label as the overall mode and as the mode of all
     * four operations, marks a mode as chosen, closes the dialog, and refreshes the launch screen
     * when that is the host.
     */
    public static void GameMode_Dialog(final Context context) {
        final Dialog alertDialog;
        alertDialog = new Dialog(context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both branches load the same layout, so the 6.5-inch threshold has no effect on this
        // dialog.
        if (getDisplaySize(context) >= 6.5) {
            alertDialog.setContentView(R.layout.gamemode_alert_layout);

        } else {
            alertDialog.setContentView(R.layout.gamemode_alert_layout);

        }
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        ImageView img_box = alertDialog.findViewById(R.id.img_level_box);

        // The font is loaded from the app's assets on every call.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "BalooBhai-Regular.ttf");
        RadioButton btn_beginner, btn_expert;
        RadioGroup radioModeGroup = alertDialog.findViewById(R.id.radioGroup);
        btn_beginner = alertDialog.findViewById(R.id.radioButton);
        btn_expert = alertDialog.findViewById(R.id.radioButton2);

        ImageView img_next = alertDialog.findViewById(R.id.img_next_level);
        TextView tv_dialog_title = alertDialog.findViewById(R.id.tv_top_dialog_title);
        final Session session = Session.getInstance(context);
        int mode = getTheme(context);

        btn_expert.setTypeface(typeface);
        btn_beginner.setTypeface(typeface);
        tv_dialog_title.setTypeface(typeface);
        // Night mode gives white button text on the dark box but leaves the title in its layout
        // color. In day mode the stored theme name picks black or white, and any other name leaves
        // every color unchanged.
        if (mode == 1) {
            btn_expert.setTextColor(Color.WHITE);
            btn_beginner.setTextColor(Color.WHITE);
            img_box.setImageResource(R.drawable.level_result_box_dark);
        } else if (mode == 2) {
            if (session.getThemeChk().equalsIgnoreCase("Light")) {
                img_box.setImageResource(R.drawable.level_result_box);
                btn_expert.setTextColor(Color.BLACK);
                btn_beginner.setTextColor(Color.BLACK);
                tv_dialog_title.setTextColor(Color.BLACK);
            } else if (session.getThemeChk().equalsIgnoreCase("Dark")) {
                img_box.setImageResource(R.drawable.level_result_box_dark);
                btn_expert.setTextColor(Color.WHITE);
                tv_dialog_title.setTextColor(Color.WHITE);
                btn_beginner.setTextColor(Color.WHITE);
            }
        }
        if (session.getMode().equalsIgnoreCase("Beginner Mode")) {
            btn_beginner.setChecked(true);
            btn_expert.setChecked(false);
        } else {
            btn_beginner.setChecked(false);
            btn_expert.setChecked(true);
        }
        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int selectedId = radioModeGroup.getCheckedRadioButtonId();
                RadioButton selectedButton = alertDialog.findViewById(selectedId);
                String selected = String.valueOf(selectedButton.getText());
                // The visible label is what gets stored, so the saved mode string is whatever text
                // the layout gives the button, and the preselection check above expects one label
                // to read "Beginner Mode".
                session.setMode(String.valueOf(selectedButton.getText()));
                session.setAdditionMode(String.valueOf(selectedButton.getText()));
                session.setMultiplicationMode(String.valueOf(selectedButton.getText()));
                session.setDivisionMode(String.valueOf(selectedButton.getText()));
                session.setSubtractionMode(String.valueOf(selectedButton.getText()));
                session.setMode_selected(true);
                alertDialog.dismiss();
                // Only LaunchActivity gets a refresh; any other host just sees the dialog close.
                if (context instanceof LaunchActivity) {
                    ((LaunchActivity) context).updateUI();
                }
            }
        });


        alertDialog.show();

    }

    /**
     * Shows one of two dialogs chosen by msg_type, compared ignoring case. "Level_cleared" shows
     * the medal panel with message as the medal text and nextlevel as the next level, plus next
     * and close buttons. "KidFail" and any other type show message as plain text with an OK
     * button, and "KidFail" also sets the title to "Right Answer". medalsIter is handed on to
     * LevelClearedActivity when the level-cleared dialog is closed.
     */
    public static void ShowDialog(final String message, Context context, final String msg_type, final Iterator<MedalMode> medalsIter, int nextlevel, final GameType gameType) {
        final Dialog alertDialog;
        alertDialog = new Dialog(context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Screens with a diagonal of 6.5 inches or more get the tablet layout.
        if (getDisplaySize(context) >= 6.5) {
            alertDialog.setContentView(R.layout.permission_alert_tab_layout);

        } else {
            alertDialog.setContentView(R.layout.permission_alert_layout);

        }
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        TextView tv_dialog_msg = alertDialog.findViewById(R.id.tv_dialog_message);
        TextView tv_next_level_name = alertDialog.findViewById(R.id.tv_next_level_name);
        TextView tv_medals_name = alertDialog.findViewById(R.id.tv_medals_name);
        TextView tv_medals = alertDialog.findViewById(R.id.tv_medals);
        TextView tv_next_level = alertDialog.findViewById(R.id.tv_next_level);
        TextView tv_level_no = alertDialog.findViewById(R.id.tv_Level_no_complete);
        TextView tv_dialog_title = alertDialog.findViewById(R.id.tv_top_dialog_title);
        RelativeLayout relativeLayout = alertDialog.findViewById(R.id.rl_level_complete);
        RelativeLayout rl_level_complete = alertDialog.findViewById(R.id.rl_top_level_complete);

        ImageView img_ok = alertDialog.findViewById(R.id.img_ok);
        ImageView img_stars = alertDialog.findViewById(R.id.img_stars);
        ImageView img_next_level = alertDialog.findViewById(R.id.img_next_level);
        ImageView img_box = alertDialog.findViewById(R.id.img_level_box);
        ImageView img_medal = alertDialog.findViewById(R.id.img_medal);

        final Session instance = Session.getInstance(context);


        // The cast requires context to be an Activity.
        Typeface typeface = Typeface.createFromAsset(((Activity) context).getAssets(), "BalooBhai-Regular.ttf");
        int mode = getTheme(context);
        // Night mode turns all texts white on the dark box. Day mode follows the stored theme
        // name, and a name other than "Light" or "Dark" leaves the colors as the layout sets them.
        if (mode == 1) {
            tv_dialog_msg.setTextColor(Color.WHITE);
            tv_medals.setTextColor(Color.WHITE);
            tv_next_level.setTextColor(Color.WHITE);
            tv_level_no.setTextColor(Color.WHITE);
            tv_dialog_title.setTextColor(Color.WHITE);
            tv_medals_name.setTextColor(Color.WHITE);
            tv_next_level_name.setTextColor(Color.WHITE);
            img_box.setImageResource(R.drawable.level_result_box_dark);
        } else if (mode == 2) {
            if (instance.getThemeChk().equalsIgnoreCase("Light")) {
                img_box.setImageResource(R.drawable.level_result_box);
                tv_medals_name.setTextColor(Color.BLACK);
                tv_next_level_name.setTextColor(Color.BLACK);
                tv_dialog_msg.setTextColor(Color.BLACK);
                tv_medals.setTextColor(Color.BLACK);
                tv_next_level.setTextColor(Color.BLACK);
                tv_level_no.setTextColor(Color.BLACK);
                tv_dialog_title.setTextColor(Color.BLACK);
            } else if (instance.getThemeChk().equalsIgnoreCase("Dark")) {
                img_box.setImageResource(R.drawable.level_result_box_dark);
                tv_medals_name.setTextColor(Color.WHITE);
                tv_next_level_name.setTextColor(Color.WHITE);
                tv_dialog_msg.setTextColor(Color.WHITE);
                tv_medals.setTextColor(Color.WHITE);
                tv_next_level.setTextColor(Color.WHITE);
                tv_level_no.setTextColor(Color.WHITE);
                tv_dialog_title.setTextColor(Color.WHITE);
            }
        }

        if (msg_type.equalsIgnoreCase("KidFail")) {
            tv_dialog_title.setVisibility(View.VISIBLE);
            tv_dialog_title.setText("Right Answer");
            tv_dialog_title.setTypeface(typeface);
            tv_level_no.setVisibility(View.GONE);
            img_stars.setVisibility(View.GONE);

        } else if (msg_type.equalsIgnoreCase("Level_cleared")) {
            tv_dialog_title.setVisibility(View.GONE);
            rl_level_complete.setVisibility(View.VISIBLE);
            tv_medals.setText(message);
            // The checks run in order and the first matching word wins. "Master" is tested with
            // "Grand" excluded, so a message such as "Grand Master" falls through to the last
            // branch. A message containing none of these words keeps the layout's default image.
            if (message.contains("Beginner"))
                img_medal.setImageResource(R.drawable.beginner);
            else if (message.contains("Bronze"))
                img_medal.setImageResource(R.drawable.bronze);
            else if (message.contains("Silver"))
                img_medal.setImageResource(R.drawable.silver);
            else if (message.contains("Gold"))
                img_medal.setImageResource(R.drawable.gold);
            else if (message.contains("Platinum"))
                img_medal.setImageResource(R.drawable.platinum);
            else if (message.contains("Diamond"))
                img_medal.setImageResource(R.drawable.diamond);
            else if (message.contains("Master") && !message.contains("Grand"))
                img_medal.setImageResource(R.drawable.master);
            else if (message.contains("Grand"))
                img_medal.setImageResource(R.drawable.grand_master);
            // Concatenating with an empty string turns the int into text, so nextlevel 5 shows
            // "5".
            tv_next_level.setText("" + nextlevel);
            tv_level_no.setTypeface(typeface);
        }

        // Visibility is set in this second pass so that every type other than level-cleared, not
        // only "KidFail", gets the message-and-OK layout.
        if (msg_type.equalsIgnoreCase("Level_cleared")) {
            img_next_level.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.VISIBLE);
            tv_level_no.setVisibility(View.VISIBLE);
            img_stars.setVisibility(View.VISIBLE);
            tv_dialog_msg.setVisibility(View.GONE);
            img_ok.setVisibility(View.GONE);

        } else {
            img_next_level.setVisibility(View.GONE);
            img_ok.setVisibility(View.VISIBLE);
            tv_level_no.setVisibility(View.GONE);
            img_stars.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.GONE);
            tv_dialog_msg.setVisibility(View.VISIBLE);
            tv_dialog_msg.setTypeface(typeface);
            tv_dialog_msg.setText(message);
        }

        img_next_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // The top-level check runs 200 ms after the dismissal, on a new Handler for the
                // current thread. It opens a further dialog only when the cleared level is the
                // game type's top level.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GlobalMethods.showTopLevelClearedDialog(context, gameType, nextlevel);
                    }
                }, 200);
            }
        });
        img_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboard_type = false;
                // "KidFail" leaves the game: it opens the launch screen, finishes the host
                // activity and clears wrong_answer. "Level_cleared" passes the remaining medals to
                // LevelClearedActivity, which must have a live instance.
                if (msg_type.equalsIgnoreCase("KidFail")) {
                    alertDialog.dismiss();
                    LaunchActivity.start(context);
                    ((Activity) context).finish();
                    wrong_answer = false;
                } else if (msg_type.equalsIgnoreCase("Level_cleared")) {
                    alertDialog.dismiss();
                    LevelClearedActivity.getInstanceOf().showEarnedMedalDialog(medalsIter);
                }
            }
        });
// Close Button in the Dialog...
        ImageView img_close = alertDialog.findViewById(R.id.img_cross);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the OK handler, except that keyboard_type is left as it is.
                if (msg_type.equalsIgnoreCase("KidFail")) {
                    alertDialog.dismiss();
                    LaunchActivity.start(context);
                    ((Activity) context).finish();
                    wrong_answer = false;
                } else if (msg_type.equalsIgnoreCase("Level_cleared")) {
                    alertDialog.dismiss();
                    LevelClearedActivity.getInstanceOf().showEarnedMedalDialog(medalsIter);
                }

            }
        });
        alertDialog.show();

    }


    /**
     * The level passed in is the one after the level just cleared, so it is reduced by one before
     * being compared with the game type's top level. With a top level of 20, for example, a next
     * level of 21 gives 20 and the final-level dialog appears, while 20 gives 19 and nothing is
     * shown. Any other game type shows nothing.
     */
    public static void showTopLevelClearedDialog(Context context, GameType gameType, int level) {
        level = level - 1;
        if (gameType == GameType.ADDITION) {
            if (level == GameType.ADDITION.topLevel) {
                ShowDialogTopLevelCompleted(context,gameType);
            }
        } else if (gameType == GameType.SUBTRACTION) {
            if (level == GameType.SUBTRACTION.topLevel) {
                ShowDialogTopLevelCompleted(context,gameType);
            }
        } else if (gameType == GameType.MULTIPLICATION) {
            if (level == GameType.MULTIPLICATION.topLevel) {
                ShowDialogTopLevelCompleted(context,gameType);
            }
        } else if (gameType == GameType.DIVISION) {
            if (level == GameType.DIVISION.topLevel) {
                ShowDialogTopLevelCompleted(context,gameType);
            }
        }
    }

    /**
     * Shows the final-level message with the game type's operator symbol in the title. OK and
     * close both only dismiss it.
     */
    public static void ShowDialogTopLevelCompleted(Context context,GameType gameType) {
        final Dialog alertDialog;
        alertDialog = new Dialog(context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both branches use the same layout.
        if (getDisplaySize(context) >= 6.5) {
            alertDialog.setContentView(R.layout.top_level_cleared_alert_layout);

        } else {

            alertDialog.setContentView(R.layout.top_level_cleared_alert_layout);

        }
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        Typeface typeface = Typeface.createFromAsset(((Activity) context).getAssets(), "BalooBhai-Regular.ttf");
        final TextView tv_dialog_title = alertDialog.findViewById(R.id.tv_top_dialog_title_level_cleared);
        ImageView img_box = alertDialog.findViewById(R.id.img_level_box_top_level);
        ImageView img_close = alertDialog.findViewById(R.id.img_cross_top_level);
        TextView tv_message = alertDialog.findViewById(R.id.tv_dialog_message_level_cleared);
        ImageView img_ok = alertDialog.findViewById(R.id.img_ok_top_level);
        tv_message.setTypeface(typeface);
        tv_dialog_title.setTypeface(typeface);
        final Session instance = Session.getInstance(context);
        int mode = getTheme(context);
        // Unlike ShowDialog, any stored theme name other than "Light" falls back to the dark
        // colors here.
        if (mode == 1) {
            img_box.setImageResource(R.drawable.level_result_box_dark);
            tv_message.setTextColor(Color.WHITE);
            tv_dialog_title.setTextColor(Color.WHITE);
        } else if (mode == 2) {
            if (instance.getThemeChk().equalsIgnoreCase("Light")) {
                img_box.setImageResource(R.drawable.level_result_box);
                tv_message.setTextColor(Color.BLACK);
                tv_dialog_title.setTextColor(Color.BLACK);
            } else {
                img_box.setImageResource(R.drawable.level_result_box_dark);
                tv_message.setTextColor(Color.WHITE);
                tv_dialog_title.setTextColor(Color.WHITE);
            }
        }

        tv_message.setText("Congratulations you’ve cleared the final level. " +
                "Continue learning without medals or try other math challenges.");
        // If the operator symbol is "+", the title reads "( + )Top level Cleared".
        tv_dialog_title.setText("( "+gameType.prettyOperator+" )Top level Cleared");
        img_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

// Close Button in the Dialog...
        img_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }


    /**
     * Writes at error level, and only while is_Debug is true, which is its initial value.
     */
    public static void Log(String tag, String message) {
        if (is_Debug) {
            try {
                Log.e(tag, message);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Walks the running-service list from ActivityManager and compares serviceName with each
     * service's class name using equals. serviceName must therefore be the fully qualified class
     * name; a short name never matches.
     */
    public static boolean isMyServiceRunning(Context context, String serviceName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prompts the player to type the answer, taken from message after the first "=". Opening the
     * dialog resets is_answered. OK either starts a 10-second timer that reopens this dialog while
     * the question stays unanswered, or, once the counter has reached 2, sends the player to the
     * launch screen.
     */
    public static void type_answer_Dialog(final String message, final Context context) {
        is_answered = false;
        final Dialog alertDialog;
        alertDialog = new Dialog(context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDisplaySize(context) >= 6.5) {
            alertDialog.setContentView(R.layout.balloon_type_answer_alert_layout);
        } else {

            alertDialog.setContentView(R.layout.balloon_type_answer_alert_layout);

        }
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        TextView tv_message = alertDialog.findViewById(R.id.tv_dialog_message_type);
        ImageView img_box = alertDialog.findViewById(R.id.img_level_box_lifeline);
        ImageView img_close = alertDialog.findViewById(R.id.img_cross_lifeline);
        TextView tv_life_line_message = alertDialog.findViewById(R.id.tv_mesage_lifeline);
        final TextView tv_title = alertDialog.findViewById(R.id.tv_top_dialog_title_lifeline);
        ImageView img_ok = alertDialog.findViewById(R.id.img_ok_life_line);
        Typeface typeface = Typeface
                .createFromAsset(((Activity) context).getAssets(), "BalooBhai-Regular.ttf");
        tv_message.setTypeface(typeface);
        tv_life_line_message.setTypeface(typeface);
        tv_title.setTypeface(typeface);
        final Session instance = Session.getInstance(context);
        int mode = getTheme(context);
        if (mode == 1) {
            tv_message.setTextColor(Color.WHITE);
            tv_title.setTextColor(Color.WHITE);
            img_box.setImageResource(R.drawable.level_result_box_dark);
        } else if (mode == 2) {
            if (instance.getThemeChk().equalsIgnoreCase("Light")) {
                tv_message.setTextColor(Color.BLACK);
                tv_title.setTextColor(Color.BLACK);
                img_box.setImageResource(R.drawable.level_result_box);
            } else {
                tv_message.setTextColor(Color.WHITE);
                tv_title.setTextColor(Color.WHITE);
                img_box.setImageResource(R.drawable.level_result_box_dark);
            }
        }

// Close Button in the Dialog...
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close keeps the player in the game only on the last chance (life_lines 1). Any
                // other count sends them to the launch screen and finishes the host.
                if (life_lines == 1) {
                    alertDialog.dismiss();
                } else {
                    LaunchActivity.start(context);
                    ((Activity) context).finish();
                    wrong_answer = false;
                }

            }
        });

        img_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboard_type = false;
                alertDialog.dismiss();
                if (!is_answered) {
                    // type_answer counts how many times this prompt has come back unanswered. The
                    // first show uses 0, and each 10 s re-show below adds one before showing
                    // again. At 2 the title reads "Busy!", and pressing OK then returns to the
                    // launch screen and resets the counter to 0, with no re-show left behind.
                    if (type_answer >= 2) {
                        alertDialog.dismiss();
                        LaunchActivity.start(context);
                        ((Activity) context).finish();
                        type_answer = 0;
                        is_answered = false;
                        return;
                    }
                    Runnable reShowPrompt = new Runnable() {
                        public void run() {
                            type_answer++;
                            if (!is_answered)
                                type_answer_Dialog(message, context);
                        }
                    };
                    // Once posted, the runnable is not removed here, so answering must set
                    // is_answered to stop the re-show. The counter still goes up by one when the
                    // runnable fires, whether or not the dialog reopens.
                    handler.postDelayed(reShowPrompt, 10000);

                }
            }
        });
        // The text after the first "=" is the answer to type, so "3+4=7" gives "7". With no "=",
        // indexOf returns -1 and the whole message is used.
        String s = message.substring(message.indexOf("=") + 1, message.length());
        // After two re-shows the prompt becomes the give-up text, and OK then takes the
        // early-return path in the handler above.
        if (type_answer >= 2) {
            tv_title.setText("Busy!");
            tv_message.setText("We will continue it later,Play Again");
        } else {
            tv_title.setText("Type Answer");
            tv_message.setText("Please Type " + s + " in below keyboard");
        }
        alertDialog.show();

    }

    /**
     * Shows an informational dialog whose texts come from its layout. It only applies the font and
     * theme colors, and both buttons just dismiss it.
     */
    public static void darkmode_Dialog(final Context context) {
        final Dialog alertDialog;
        alertDialog = new Dialog(context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDisplaySize(context) >= 6.5) {
            alertDialog.setContentView(R.layout.dark_mode_alert_layout);

        } else {

            alertDialog.setContentView(R.layout.dark_mode_alert_layout);

        }
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        TextView tv_message = alertDialog.findViewById(R.id.tv_dialog_message_darkmode);
        ImageView img_box = alertDialog.findViewById(R.id.img_level_box_lifeline);
        ImageView img_close = alertDialog.findViewById(R.id.img_cross_lifeline);
        TextView tv_life_line_message = alertDialog.findViewById(R.id.tv_mesage_lifeline);
        TextView tv_title = alertDialog.findViewById(R.id.tv_top_dialog_title_lifeline);
        ImageView img_ok = alertDialog.findViewById(R.id.img_ok_life_line);
        Typeface typeface = Typeface
                .createFromAsset(((Activity) context).getAssets(), "BalooBhai-Regular.ttf");
        tv_message.setTypeface(typeface);
        tv_life_line_message.setTypeface(typeface);
        tv_title.setTypeface(typeface);
        final Session instance = Session.getInstance(context);
        int mode = getTheme(context);
        // Any stored theme name other than "Light" gets the dark colors.
        if (mode == 1) {
            tv_message.setTextColor(Color.WHITE);
            tv_life_line_message.setTextColor(Color.WHITE);
            tv_title.setTextColor(Color.WHITE);
            img_box.setImageResource(R.drawable.level_result_box_dark);

        } else if (mode == 2) {
            if (instance.getThemeChk().equalsIgnoreCase("Light")) {
                tv_message.setTextColor(Color.BLACK);
                tv_life_line_message.setTextColor(Color.BLACK);
                tv_title.setTextColor(Color.BLACK);
                img_box.setImageResource(R.drawable.level_result_box);
            } else {
                tv_message.setTextColor(Color.WHITE);
                tv_life_line_message.setTextColor(Color.WHITE);
                tv_title.setTextColor(Color.WHITE);
                img_box.setImageResource(R.drawable.level_result_box_dark);

            }
        }

// Close Button in the Dialog...
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        img_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();


    }

    /**
     * Tells the player how many chances remain after a wrong answer, with message as the main
     * text. With 2 or 1 chances, OK opens the type-answer prompt with the same message; otherwise
     * OK returns to the launch screen. With no chances left, it also reads the stored next level
     * for gameType and reports either a restart or a demotion.
     */
    public static void Life_Line_Dialog(final String message, final Context context, GameType gameType) {
        is_answered = false;
        final Dialog alertDialog;
        alertDialog = new Dialog(context);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDisplaySize(context) >= 6.5) {
            alertDialog.setContentView(R.layout.balloon_lifeline_alert_layout);
        } else {

            alertDialog.setContentView(R.layout.balloon_lifeline_alert_layout);

        }

        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        TextView tv_message = alertDialog.findViewById(R.id.tv_dialog_message_lifeline);
        ImageView img_box = alertDialog.findViewById(R.id.img_level_box_lifeline);
        ImageView img_close = alertDialog.findViewById(R.id.img_cross_lifeline);
        TextView tv_life_line_message = alertDialog.findViewById(R.id.tv_mesage_lifeline);
        TextView tv_title = alertDialog.findViewById(R.id.tv_top_dialog_title_lifeline);
        ImageView img_ok = alertDialog.findViewById(R.id.img_ok_life_line);
        Typeface typeface = Typeface
                .createFromAsset(((Activity) context).getAssets(), "BalooBhai-Regular.ttf");
        tv_message.setTypeface(typeface);
        tv_life_line_message.setTypeface(typeface);
        tv_title.setTypeface(typeface);
        final Session instance = Session.getInstance(context);
        int mode = getTheme(context);
        if (mode == 1) {
            tv_message.setTextColor(Color.WHITE);
            tv_life_line_message.setTextColor(Color.WHITE);
            tv_title.setTextColor(Color.WHITE);
            img_box.setImageResource(R.drawable.level_result_box_dark);

        } else if (mode == 2) {
            if (instance.getThemeChk().equalsIgnoreCase("Light")) {
                tv_message.setTextColor(Color.BLACK);
                tv_life_line_message.setTextColor(Color.BLACK);
                tv_title.setTextColor(Color.BLACK);
                img_box.setImageResource(R.drawable.level_result_box);
            } else {
                tv_message.setTextColor(Color.WHITE);
                tv_life_line_message.setTextColor(Color.WHITE);
                tv_title.setTextColor(Color.WHITE);
                img_box.setImageResource(R.drawable.level_result_box_dark);

            }
        }

// Close Button in the Dialog...
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the type-answer dialog's close: only life_lines 1 stays in the
                // game.
                if (life_lines == 1) {
                    alertDialog.dismiss();
                } else {
                    LaunchActivity.start(context);
                    ((Activity) context).finish();
                    wrong_answer = false;
                }

            }
        });

        img_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboard_type = false;
                if (life_lines == 2 || life_lines == 1) {
                    alertDialog.dismiss();
                    GlobalMethods.type_answer_Dialog(message, context);
                } else {
                    LaunchActivity.start(context);
                    ((Activity) context).finish();
                    wrong_answer = false;
                }
            }
        });

        tv_message.setText(message);
        PlayerStateV3 playerStateV3;
        // Player state is read before the message is chosen. An IOException here is rethrown
        // unchecked, so the dialog is never shown.
        try {
            playerStateV3 = PlayerStateV3.fromContext(context);
        } catch (IOException e) {
            throw new RuntimeException("Failed to get player state", e);
        }
        if (life_lines == 2) {
            tv_life_line_message.setText("1 chance remaining. Please enter the correct answer to continue.");
        } else if(life_lines == 1) {
            tv_life_line_message.setText("Last chance. Please enter the correct answer to continue.");
        }else{
            int nextLevel = playerStateV3.getNextLevel(gameType);
            // A nextLevel of 1, or one equal to level_number, means the player stays on the same
            // level and is told to restart. Any other value counts as a demotion, and level_number
            // takes the new value so that a later loss at that level reads as a restart. For
            // example, level_number 7 and nextLevel 5 show "demoted to level 5" and set
            // level_number to 5.
            if(nextLevel ==1){
                tv_life_line_message.setText("Last chance lost. Please restart the level to continue.");
            } else if (nextLevel == level_number) {
                tv_life_line_message.setText("Last chance lost. Please restart the level to continue.");
            } else {
                Log("Testing#     exit game activity->", "Exit");
                level_number = nextLevel;
                tv_life_line_message.setText("Last chance lost. You have been demoted to level " + playerStateV3.getNextLevel(gameType));
            }
        }
        alertDialog.show();

    }

    /**
     * Shows the same answer text as the type-answer prompt, in a long toast centered on screen.
     */
    private static void call_toast(Context context, String message) {
        String s = message.substring(message.indexOf("=") + 1, message.length());
        Toast toast = Toast.makeText(context, "Please Type " + s, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Returns the physical diagonal in inches, computed from pixel counts and dots per inch. For
     * 1080 by 1920 pixels at 480 dpi both ways, the sides are 2.25 and 4 inches, and sqrt(5.0625 +
     * 16) is about 4.59, below the 6.5-inch tablet threshold the dialogs use. The int pixel count
     * divided by the float dpi is float division, so fractions are kept.
     */
    public static double getDisplaySize(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        double screenInches = Math.sqrt(x + y);
        return screenInches;
    }

    // 1: system night mode, 2: follow the theme stored in the session, 0: otherwise
    public static int getTheme(Context context) {
        final Session session = Session.getInstance(context);

        // Each recognised night value also writes the default-theme flag to Session: true for
        // night, false for day or undefined. The mask keeps only the night bits, so other uiMode
        // bits do not affect the result.
        switch (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                session.setDafaultTheme(true);

                return 1;

            case Configuration.UI_MODE_NIGHT_NO:
                session.setDafaultTheme(false);
                return 2;

            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                session.setDafaultTheme(false);
                return 2;

        }
        return 0;
    }


    /**
     * Returns message wrapped in <enc> tags with the text itself unchanged, so "hi" becomes
     * "<enc>hi</enc>".
     */
    public static String encript_log_msg_print(String message) {
        return "<enc>" + message + "</enc>";
    }

    public static void breakview(Context context, Bitmap mBitmap, Rect bounds) {
        // The first call on an activity attaches an explosion field to its window; later calls
        // reuse it. The bitmap is then animated over the given bounds for 2000 ms with no start
        // delay.
        if (mExplosionField == null || mExplosionField.getContext() != context)
            mExplosionField = ExplosionField.attach2Window((Activity) context);
        ImageView mStickView = new ImageView(context);
        mStickView.setImageBitmap(mBitmap);
        mExplosionField.explode(mBitmap, bounds, 0, 2000);

    }

    /**
     * Returns the installed versionName with surrounding spaces trimmed, or "0.0" if the package
     * manager cannot find this app's own package.
     */
    public static String getAppVersion(Context context) {
        String version = "0.0";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            version = info.versionName;
            version = version.trim();

            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Compresses to PNG, which is lossless, so the quality value of 100 is ignored. The bytes are
     * then Base64-encoded with DEFAULT flags, which break the output into lines, and the full
     * string is written to the debug log.
     */
    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

        Log.d("Image Log:", imageEncoded);
        return imageEncoded;
    }

    /**
     * Reverses encodeTobase64. Base64.decode throws IllegalArgumentException on malformed input,
     * and BitmapFactory returns null when the bytes are not a decodable image.
     */
    public static Bitmap decodeBase64(String input) {
        byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);

    }

    /**
     * Starts an asynchronous connection to the Google Play install-referrer service, with results
     * arriving in the listener. On OK, getReferrerDetails reads the details and closes the
     * connection; on the two failure codes it is closed here. Other response codes and a dropped
     * service leave it untouched. Errors while building or connecting are printed and swallowed.
     */
    public static void getInstallReferrer(final Context context) {
        try {
            final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    switch (responseCode) {
                        case InstallReferrerClient.InstallReferrerResponse.OK:
                            // Connection established.
                            getReferrerDetails(context, referrerClient);
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                            // API not available on the current Play Store app.
                            referrerClient.endConnection();
                            break;
                        case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                            // Connection couldn't be established.
                            referrerClient.endConnection();
                            break;
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the referrer string and, when it is not empty, reports it in the background through
     * ReferrerAsync. The finally block ends the connection whether the read succeeds or throws.
     */
    private static void getReferrerDetails(Context context, InstallReferrerClient referrerClient) {
        if (referrerClient == null)
            return;

        try {
            ReferrerDetails response = referrerClient.getInstallReferrer();
            Log.e("referrer", "referrer  " + response.getInstallReferrer() + " play store params " + response.getGooglePlayInstantParam());
            String referrer = response.getInstallReferrer();
            if (referrer != null && !TextUtils.isEmpty(referrer)) {
                new ReferrerAsync(context).execute(referrer);
            }
        } catch (RemoteException e) {

            e.printStackTrace();
        } finally {
            // The connection is ended whether or not the read succeeded.
            referrerClient.endConnection();
        }
    }

    /**
     * Sends one install-tracking request off the main thread. The context is kept for the ad-ID
     * lookup and for Session.
     */
    @SuppressLint("StaticFieldLeak")
    private static class ReferrerAsync extends AsyncTask<String, Void, Void> {

        Context context;

        ReferrerAsync(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(String... params) {
            try {
                // Any failure of the ad-ID lookup is printed and leaves idInfo null.
                AdvertisingIdClient.Info idInfo = null;
                try {
                    idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String advertId = null;
                HttpsURLConnection conn = null;
                try {

                    // A null idInfo makes this call throw into the catch below, so no request is
                    // made, yet the finally block still records the referrer as sent.
                    advertId = idInfo.getId();
                    String manufacturer = Build.MANUFACTURER;
                    // The referrer string is inserted as-is into the query, followed by the device
                    // model, OS release, a random number from nextLong, the ad ID and the
                    // manufacturer. Only spaces are escaped next, each becoming %20; other
                    // characters are left for URL to accept or reject.
                    String referrerUrl = "https://www.appvendor.example/InstallTracking.aspx?productId=62&" + params[0] + "&device_name=" + Build.MODEL + "&os_version=" + Build.VERSION.RELEASE + "&random_number=" + nextLong() + "&ad_id=" + advertId + "&device_type=" + manufacturer;
                    referrerUrl = referrerUrl.replaceAll(" ", "%20");
                    URL url = new URL(referrerUrl);
                    conn = (HttpsURLConnection) url.openConnection();
                    // Redirects are not followed, so a 3xx reply is not 200 and its body is not
                    // read.
                    conn.setInstanceFollowRedirects(false);
                    int status = conn.getResponseCode();
                    if (status == HttpURLConnection.HTTP_OK) {
                        String value = readStream(conn.getInputStream());
                        Log.e("response", value);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    // Runs even when the request failed, so the referrer flag is set after any
                    // attempt.
                    final Session session = Session.getInstance(context);
                    session.setInstallReferrer(true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

        }
    }

    /**
     * Formats the time taken using the plural form from R.plurals.timestr. Zero or negative times
     * are shown as 1 with the quantity-1 form, and 5 gives "5 " followed by the form for quantity
     * 5. The value is cast to int only to choose the plural form; the printed number is the value
     * as returned.
     */
    public static String getTimeStr(Context context, Summary_Model summary_model) {
        try {
            if (summary_model.getTime_taken() <= 0)
                return 1 + " " + context.getResources().getQuantityString(R.plurals.timestr, 1);
            else
                return summary_model.getTime_taken() + " " + context.getResources().getQuantityString(R.plurals.timestr, (int) summary_model.getTime_taken());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return 1 + " " + context.getResources().getQuantityString(R.plurals.timestr, 1);

        }
    }

    /**
     * Joins every line with the line breaks removed, so the two lines "a" and "b" give "ab". A
     * read error is printed and whatever was read so far is returned; the reader is closed in
     * every case.
     */
    private static String readStream(InputStream is) {
        StringBuffer sb = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return sb.toString();
    }


    /**
     * Returns a whole number from 0 to 1234566: 1234567 times a double in [0, 1), truncated. A
     * draw of 0.5 gives 617283.5, cut to 617283. A new Random is created on every call.
     */
    private static long nextLong() {
        Random rng = new Random();
        int domain = 1234567;
        double range = domain * rng.nextDouble();
        return (long) range;
    }

    /**
     * Asks the content resolver for the DATA column of contentUri and returns the first row's
     * value. Any exception, such as a null cursor, a missing column or an empty result, is logged
     * and yields an empty string. The cursor is closed in every case.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            Log.e("TAG", "getRealPathFromURI Exception : " + e.toString());
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Rotates about the origin, and createBitmap sizes the result to the rotated bounds, so 90
     * degrees turns a 100 by 200 bitmap into 200 by 100. The last argument turns on filtering for
     * smoother edges.
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }


    /**
     * Resolves the URI in two queries. The first takes the first column of the first row and keeps
     * only the part after the last ":", which the second query looks up as an image _ID in
     * external media storage. For "image:42" the lookup uses "42"; with no ":" the whole value is
     * used.
     */
    public static String getPath(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        String document_id = cursor.getString(0);
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();

        cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
        // No matching row gives null.
        String path = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)) : null;
        cursor.close();
        return path;
    }

    /**
     * When Session's auto-change flag is on, stores "Dark" or "Light" based on the local hour. The
     * hour from Date runs 0 to 23, and the AM/PM half comes from Calendar. Hours 0–5 give Dark,
     * 6–11 Light, 12–17 Light and 18–23 Dark. At 20:00 the hour is 20 with PM, which fails the
     * third test (hour at most 17) and lands in the last branch as Dark. With the flag off,
     * nothing is written.
     */
    public static void set_theme(Context context) {
        Session instance = Session.getInstance(context);
        Date dt = new Date();
        Calendar calendar = Calendar.getInstance();
        int hour = dt.getHours();
        int minutes = dt.getMinutes();

        String AM_PM;
        if (calendar.get(Calendar.AM_PM) == Calendar.AM) {
            AM_PM = "AM";
        } else if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
            AM_PM = "PM";
        } else {
            AM_PM = "dt.getTimezoneOffset()";
        }
        if (instance.getAutoChangeTheme()) {
            if ((hour <= 5 || hour == 12 || hour == 24) && AM_PM.equalsIgnoreCase("AM")) {
                instance.setThemeChk("Dark");
            } else if (hour >= 6 && hour <= 12 && AM_PM.equalsIgnoreCase("AM")) {
                instance.setThemeChk("Light");

            } else if ((hour >= 1 && (hour <= 17 || hour <= 5)) && AM_PM.equalsIgnoreCase("PM")) {
                instance.setThemeChk("Light");

            } else if ((hour >= 6 || hour >= 18) && (hour < 12 || hour < 24) && AM_PM.equalsIgnoreCase("PM")) {
                instance.setThemeChk("Dark");
            }

        }
    }


}
