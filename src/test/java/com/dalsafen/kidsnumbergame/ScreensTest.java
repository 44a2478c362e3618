/*
 * Drives the app's screens under Robolectric and checks what each shows, stores and starts: the
 * level-cleared screen with its medal and top-level dialogs, the medals and summary lists per
 * operation tab, the theme and balloon choosers, the about and rate dialogs, and the background
 * music. Progress is seeded through PlayerStateV3, Session and DBExecutor before a screen is
 * built, because each screen reads that state when set up. Database reads are asynchronous, so
 * records() and the list checks wait for results, while started screens are read from the activity
 * shadow's queue, one intent per click.
 */
package com.dalsafen.kidsnumbergame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsafen.kidsnumbergame.Utils.AboutAlert;
import com.dalsafen.kidsnumbergame.Utils.AlphabetDialogPort;
import com.dalsafen.kidsnumbergame.Utils.Constants;
import com.dalsafen.kidsnumbergame.Utils.GameType;
import com.dalsafen.kidsnumbergame.Utils.GlobalMethods;
import com.dalsafen.kidsnumbergame.Utils.MedalMode;
import com.dalsafen.kidsnumbergame.Utils.Session;
import com.dalsafen.kidsnumbergame.activities.GameActivity;
import com.dalsafen.kidsnumbergame.activities.LaunchActivity;
import com.dalsafen.kidsnumbergame.activities.LevelClearedActivity;
import com.dalsafen.kidsnumbergame.activities.MedalsActivity;
import com.dalsafen.kidsnumbergame.activities.Setting_Activity;
import com.dalsafen.kidsnumbergame.activities.Summary_Activity;
import com.dalsafen.kidsnumbergame.activities.Theme_Activity;
import com.dalsafen.kidsnumbergame.database.DBExecutor;
import com.dalsafen.kidsnumbergame.model.Summary_Model;
import com.dalsafen.kidsnumbergame.playerstate.PlayerStateV3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScreensTest extends AppTestBase {

    /**
     * Marks the level cleared first, then opens the cleared screen with the extras it reads: the
     * operation's enum name, the level and the time taken in seconds.
     */
    private LevelClearedActivity clear(GameType type, int level, long seconds) throws Exception {
        PlayerStateV3.fromContext(app).setLevelCleared(type, level);
        Intent intent = new Intent(app, LevelClearedActivity.class).putExtra("gameType", type.name())
                .putExtra("clearedLevel", level).putExtra("clearedTakenTime", seconds);
        return Robolectric.buildActivity(LevelClearedActivity.class, intent).setup().get();
    }

    /**
     * Reads one mode's stored medal rows through a fresh executor whose callback collects the
     * first delivered list.
     */
    private List<MedalMode> records(String mode) throws InterruptedException {
        List<List<MedalMode>> result = new ArrayList<>();
        new DBExecutor(app, result::add).fetchWithMode(mode);
        waitFor(() -> !result.isEmpty());
        return result.get(0);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Robolectric hands out each started intent once, so successive calls see the screens started
     * by successive clicks.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void levelClearedSavesTheResultAndShowsItsMedal() throws Exception {
        // Three wrong answers are recorded before the screen opens; the saved result's percentage
        // is expected to be 85 with them.
        GlobalMethods.total_typed_wronganswers = 3;
        LevelClearedActivity cleared = clear(GameType.ADDITION, 4, 125);
        Session session = Session.getInstance(app);
        // Clearing level 4 makes 5 the top level reached for addition.
        assertEquals(5, session.getClearedTopLevelAdd());
        List<Summary_Model> summary = session.getAddList(true);
        assertEquals(1, summary.size());
        assertEquals(4, summary.get(0).getLevel_no());
        assertEquals(85, summary.get(0).getPercentage());
        // The 125 seconds are kept as 2, the whole minutes in them (125 / 60 = 2 by integer
        // division).
        assertEquals(2, summary.get(0).getTime_taken());
        assertTrue(PlayerStateV3.fromContext(app).medalsAlreadyAwarded(GameType.ADDITION));

        Dialog medal = ShadowDialog.getLatestDialog();
        // Level 4 is one of addition's medal levels, so the dialog names the bronze medal and
        // offers level 5 next.
        assertEquals("Bronze medal: Addition level 4", text(medal, R.id.tv_medals));
        assertEquals("5", text(medal, R.id.tv_next_level));
        assertEquals(1, ((RecyclerView) cleared.findViewById(R.id.medalsList)).getAdapter().getItemCount());
        // closing the medal dialog goes on with the running screen
        medal.findViewById(R.id.img_cross).performClick();
        assertFalse(medal.isShowing());
        // With no mode chosen in this test, the stored medal is expected under Beginner Mode.
        List<MedalMode> stored = records(Constants.BeginnerMode);
        assertEquals(1, stored.size());
        assertEquals("ADDITION", stored.get(0).getGameType());

        // Reading the next started intent right after each click ties each started screen to the
        // button that was pressed.
        cleared.findViewById(R.id.next_level_button).performClick();
        Intent next = shadowOf(cleared).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("level", 0));
        cleared.findViewById(R.id.img_home).performClick();
        assertEquals(LaunchActivity.class.getName(), started(cleared));
        cleared.findViewById(R.id.img_settings_clear).performClick();
        assertEquals(Setting_Activity.class.getName(), started(cleared));
    }

    @Test
    public void clearingTheNextLevelRaisesTheTopLevel() throws Exception {
        clear(GameType.SUBTRACTION, 1, 30);
        clear(GameType.SUBTRACTION, 2, 30);
        // Clearing levels 1 and 2 in turn leaves 3, one past the highest cleared level, as the top
        // level, as level 4 gave 5 above.
        assertEquals(3, Session.getInstance(app).getClearedTopLevelSub());
    }

    @Test
    public void theTopLevelEndsWithTheTopLevelDialog() throws Exception {
        // Level 10 ends division with the top-level dialog here, and its medal is the Grand Master
        // one.
        clear(GameType.DIVISION, 10, 60);
        Dialog medal = ShadowDialog.getLatestDialog();
        assertEquals("Grand Master medal: Division level 10", text(medal, R.id.tv_medals));
        // closing the last medal's dialog leads the running screen on to the top-level dialog
        medal.findViewById(R.id.img_cross).performClick();
        // Closing the medal dialog opens a second dialog, so the latest one is now the top-level
        // dialog, titled with the division sign.
        Dialog top = ShadowDialog.getLatestDialog();
        assertEquals("( \u00f7 )Top level Cleared", text(top, R.id.tv_top_dialog_title_level_cleared));
        assertTrue(top.isShowing());
    }

    @Test
    public void theMedalsScreenListsTheModesRecordsPerOperation() throws Exception {
        List<Long> ids = new ArrayList<>();
        // This executor only inserts, so it gets no fetch callback; the ids list is filled by each
        // insert's own callback.
        DBExecutor executor = new DBExecutor(app, null);
        executor.insertData(new MedalMode("ADDITION", MedalMode.Flavor.BRONZE.getColor(), "Beginner medal: Addition level 1", Constants.BeginnerMode), ids::add);
        executor.insertData(new MedalMode("SUBTRACTION", MedalMode.Flavor.BRONZE.getColor(), "Beginner medal: Subtraction level 1", Constants.BeginnerMode), ids::add);
        executor.insertData(new MedalMode("ADDITION", MedalMode.Flavor.BRONZE.getColor(), "Expert medal: Addition level 1", Constants.ExpertMode), ids::add);
        // The medals screen loads its rows when set up, so all three inserts must be stored first.
        waitFor(() -> ids.size() == 3);
        MedalsActivity medals = Robolectric.buildActivity(MedalsActivity.class).setup().get();
        RecyclerView list = medals.findViewById(R.id.medalsList);
        // The list's adapter is set only once the asynchronous load returns.
        waitFor(() -> list.getAdapter() != null);
        // The addition tab, shown first, lists only the Beginner addition medal; the Expert
        // addition row belongs to the other mode.
        assertEquals(1, list.getAdapter().getItemCount());
        medals.findViewById(R.id.ll_sub).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        // No multiplication medal was stored, so that tab hides the list and shows the not-played
        // text instead.
        medals.findViewById(R.id.ll_mul).performClick();
        assertEquals(View.VISIBLE, medals.findViewById(R.id.tv_not_played).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void anOldBeginnerMedalWithoutAnOperationShowsUnderItsTaggedTabs() throws Exception {
        List<Long> ids = new ArrayList<>();
        // This row has no operation set; the Session tag list set next decides which tabs show it.
        new DBExecutor(app, null).insertData(new MedalMode(null, MedalMode.Flavor.BRONZE.getColor(), "Beginner medal", Constants.BeginnerMode), ids::add);
        waitFor(() -> ids.size() == 1);
        // The tags name all four operations, so both the addition tab opened first and the
        // division tab list the one row.
        Session.getInstance(app).setMedalList(new ArrayList<>(Arrays.asList("Mul", "Sub", "Add", "Div")));
        MedalsActivity medals = Robolectric.buildActivity(MedalsActivity.class).setup().get();
        RecyclerView list = medals.findViewById(R.id.medalsList);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        medals.findViewById(R.id.ll_div).performClick();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theSummaryScreenListsTheModesResultsPerOperationInTheThemesColours() {
        Session session = Session.getInstance(app);
        // Automatic theme changes are turned off so the Dark choice holds and the night background
        // is used.
        session.setAutoChangeTheme(false);
        session.setThemeChk("Dark");
        // Of the two addition results only the Beginner one belongs to the current mode, so the
        // list holds one item.
        session.setAddList(Arrays.asList(new Summary_Model(2, 20, 0, 1, 21, 95, R.drawable.addition_icon, 3, Constants.BeginnerMode),
                new Summary_Model(1, 20, 1, 0, 20, 100, R.drawable.addition_icon, 1, Constants.ExpertMode)));
        Summary_Activity summary = Robolectric.buildActivity(Summary_Activity.class).setup().get();
        RecyclerView list = summary.findViewById(R.id.recycler_view_summary);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(R.drawable.roung_corners_night_bg,
                shadowOf(summary.findViewById(R.id.ll_main_summary).getBackground()).getCreatedFromResId());
        summary.findViewById(R.id.ll_sub).performClick();
        assertEquals(View.VISIBLE, summary.findViewById(R.id.tv_not_played).getVisibility());
    }

    @Test
    public void choosingAThemeSavesItSetsItsBalloonAndMusicAndCloses() {
        Theme_Activity themes = Robolectric.buildActivity(Theme_Activity.class).setup().get();
        RecyclerView list = themes.findViewById(R.id.recyclerview_theme);
        // Lets the list lay out its rows so view holders exist for the positions used below.
        idle(100);
        // Row 1 is the Halloween theme; tapping its picture saves it, sets both balloon images,
        // switches the music to its raw clip and closes the screen.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_image).performClick();
        assertEquals("Halloween Theme", Session.getInstance(app).getTheme());
        assertNotNull(GlobalMethods.selected_image_balloon);
        assertNotNull(GlobalMethods.selected_image_balloon_tab);
        assertEquals(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.halloween_background),
                shadowOf(themes.music).getDataSource());
        assertTrue(themes.isFinishing());

        // a row rebound once another theme is chosen shows its picture in full again
        themes = Robolectric.buildActivity(Theme_Activity.class).setup().get();
        list = themes.findViewById(R.id.recyclerview_theme);
        // Without an item animator, notifyItemChanged rebinds the same view holder in place, so
        // the ImageView kept below sees the new alpha; a change animation could bind the row to
        // another holder.
        list.setItemAnimator(null);
        idle(100);
        ImageView halloween = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_theme);
        // The saved theme's row draws its picture at about half alpha, 127 out of 255.
        assertEquals(127, halloween.getImageAlpha());
        // Saving another theme and rebinding row 1 restores full alpha, 255.
        Session.getInstance(app).setTheme("Default Theme");
        list.getAdapter().notifyItemChanged(1);
        idle(100);
        assertEquals(255, halloween.getImageAlpha());
        // the default theme brings back the game's own balloon
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_image).performClick();
        assertNull(GlobalMethods.selected_image_balloon);
        assertNull(GlobalMethods.selected_image_balloon_tab);
    }

    @Test
    public void lockedBalloonsRefuseAndUnlockedOnesAreChosen() {
        // Addition's top level is set to 5 so the picker holds both unlocked and locked balloons.
        Session.getInstance(app).setMode_selected(true);
        Session.getInstance(app).setClearedTopLevelAdd(5);
        LaunchActivity home = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        AlphabetDialogPort.SelectBalloonDialog(home, GlobalMethods.image_ballons, GameType.ADDITION);
        // The picker lays balloons out in rows under parentView, and each cell holds the clickable
        // view as its first child.
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) AlphabetDialogPort.dialog.findViewById(R.id.parentView)).getChildAt(0);
        ((ViewGroup) firstRow.getChildAt(3)).getChildAt(0).performClick();
        // The fourth cell of the first row is still locked at top level 5, so the tap only shows
        // this toast and selects nothing.
        assertEquals("This balloon is locked! Play more levels to unlock.", ShadowToast.getTextOfLatestToast());
        assertNull(GlobalMethods.selected_image_balloon);
        Dialog picker = AlphabetDialogPort.dialog;
        ((ViewGroup) firstRow.getChildAt(1)).getChildAt(0).performClick();
        // The second cell is open at this level; choosing it sets the balloon and closes the
        // picker, which is why the dialog was held in picker beforehand.
        assertNotNull(GlobalMethods.selected_image_balloon);
        assertFalse(picker.isShowing());
    }

    @Test
    public void theAboutAndRateDialogsLeadToTheirPages() {
        Session.getInstance(app).setMode_selected(true);
        Activity settings = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        new AboutAlert(settings, "About").show();
        Dialog about = ShadowDialog.getLatestDialog();
        // The about dialog shows the version name, and its privacy policy text opens that page
        // through a started intent.
        assertEquals("3.5.5.29", text(about, R.id.txtVersion));
        about.findViewById(R.id.txt_privacy_policy).performClick();
        assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().endsWith("/privacy-policy"));

        // The first rate dialog hides the already-rated text; after it is dismissed with Later,
        // the next one shows it.
        new AboutAlert(settings, "Rate").show();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, rate.findViewById(R.id.tv_alreadyrated).getVisibility());
        rate.findViewById(R.id.tv_later).performClick();
        assertFalse(rate.isShowing());

        new AboutAlert(settings, "Rate").show();
        rate = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, rate.findViewById(R.id.tv_alreadyrated).getVisibility());
        rate.findViewById(R.id.btnnow).performClick();
        // Rate now opens the store page for the app's package id.
        assertEquals("market://details?id=com.dalsafen.kidsnumbergame", shadowOf(settings).getNextStartedActivity().getDataString());
    }

    private DataSource musicOf(Class<? extends Activity> screen) {
        // Only screens extending MusicActivity fit here; the cast exposes the player the screen
        // set up.
        MediaPlayer music = ((com.dalsafen.kidsnumbergame.activities.MusicActivity) Robolectric.buildActivity(screen).setup().get()).music;
        return shadowOf(music).getDataSource();
    }

    private DataSource clip(int raw) {
        // Builds the android.resource URI for a raw clip, the form the player's shadow records as
        // its source.
        return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + raw);
    }

    @Test
    public void theMusicFollowsTheThemeAndDayOrNight() {
        Session session = Session.getInstance(app);
        session.setAutoChangeTheme(false);
        // With automatic changes off, Light and Dark pick the day and night music, and a named
        // theme's own clip overrides both.
        session.setThemeChk("Light");
        assertEquals(clip(R.raw.background_music), musicOf(Setting_Activity.class));
        session.setThemeChk("Dark");
        assertEquals(clip(R.raw.background_music_night), musicOf(Setting_Activity.class));
        session.setTheme("Christmas Theme");
        assertEquals(clip(R.raw.christmas_background), musicOf(Setting_Activity.class));
    }
}
