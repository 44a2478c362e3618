/*
 * Tests the profile, home and settings screens against what they store in Session and
 * PlayerStateV3. The profile test fills every field, returns a camera bitmap through the
 * activity-result path and then saves; a blank name is refused with a toast and nothing is stored.
 * Home tests check that a button's level comes from the saved next level and that the mode dialog
 * appears on a first start. Settings tests cover the music switch and its remembered state, the
 * player and call listener across the lifecycle, the theme choice under system night mode, and the
 * rating intent.
 */
package com.dalsafen.kidsnumbergame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.dalsafen.kidsnumbergame.Utils.AboutAlert;
import com.dalsafen.kidsnumbergame.Utils.GameType;
import com.dalsafen.kidsnumbergame.Utils.Session;
import com.dalsafen.kidsnumbergame.activities.GameActivity;
import com.dalsafen.kidsnumbergame.activities.LaunchActivity;
import com.dalsafen.kidsnumbergame.activities.ProfileActivity;
import com.dalsafen.kidsnumbergame.activities.Setting_Activity;
import com.dalsafen.kidsnumbergame.helper.RateUsHelper;
import com.dalsafen.kidsnumbergame.playerstate.PlayerStateV3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

public class HomeSettingsProfileTest extends AppTestBase {

    private void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void theProfileIsSavedWithItsPhoto() {
        // setup runs create, start, resume and visible, so the views are ready to click.
        ActivityController<ProfileActivity> controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        ProfileActivity profile = controller.get();
        fill(profile, R.id.et_name, "Asha");
        fill(profile, R.id.et_class, "2B");
        fill(profile, R.id.et_school, "Hill School");
        fill(profile, R.id.et_teacher, "Mr Rao");
        fill(profile, R.id.et_email, "asha@example.org");
        profile.findViewById(R.id.btn_camera).performClick();
        // The camera button must start an activity for result. receiveResult then hands back an
        // 8×8 bitmap under the data extra, as a camera thumbnail arrives.
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        profile.findViewById(R.id.btn_save).performClick();

        Session session = Session.getInstance(app);
        assertEquals("Asha", session.getKidName());
        assertEquals("2B", session.getClassName());
        assertEquals("Hill School", session.getSchool());
        assertEquals("Mr Rao", session.getTeacherName());
        assertEquals("asha@example.org", session.getEmail());
        // A non-empty stored profile image shows the returned bitmap was kept.
        assertFalse(session.getProfileImage().isEmpty());
        // Saving clears the first-time flag and moves on to home.
        assertFalse(session.getFirstTime());
        assertEquals(LaunchActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyNameIsRefused() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // A name made only of spaces must count as empty.
        fill(profile, R.id.et_name, "   ");
        fill(profile, R.id.et_school, "Hill School");
        profile.findViewById(R.id.btn_save).performClick();
        assertEquals("Please enter the child's name", ShadowToast.getTextOfLatestToast());
        // The school stays empty even though it was filled, so nothing is saved once the name
        // check fails.
        assertEquals("", Session.getInstance(app).getSchool());
        assertTrue(Session.getInstance(app).getFirstTime());
        assertFalse(profile.isFinishing());
    }

    @Test
    public void homeStartsALevelAtTheSavedNextLevel() throws Exception {
        // With the mode already chosen, home skips the mode dialog.
        Session.getInstance(app).setMode_selected(true);
        // Clearing level 6 stores 7 as the next subtraction level, which both the button label and
        // the started intent must carry.
        PlayerStateV3.fromContext(app).setLevelCleared(GameType.SUBTRACTION, 6);
        LaunchActivity home = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // with the mode chosen, home asks for a rating instead
        assertEquals(1, RateUsHelper.rateusCounter);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AboutAlert);
        Button subtraction = home.findViewById(R.id.btn_subtraction);
        assertEquals("Subtraction - Level 7", subtraction.getText().toString());
        subtraction.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra("level", 0));
        assertEquals("SUBTRACTION", started.getStringExtra("gameType"));
    }

    @Test
    public void theModeChosenInTheDialogShows() {
        LaunchActivity home = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // With no mode chosen yet, home opens the mode dialog at once.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // radioButton2 picks expert, and the next button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.radioButton2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_next_level).performClick();
        assertEquals("Expert Mode", ((TextView) home.findViewById(R.id.tv_mode)).getText().toString());
        assertTrue(Session.getInstance(app).getMode_selected());
    }

    @Test
    public void theMusicSwitchSilencesTheMusicAndIsRemembered() {
        Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        // Music starts when settings opens; the hour-long clip registered in the base class lets
        // it count as playing.
        assertTrue(settings.music.isPlaying());
        Switch music = settings.findViewById(R.id.switch_music);
        music.performClick();
        assertFalse(Session.getInstance(app).getSongChk());
        assertFalse(settings.music.isPlaying());
        // A second settings screen must read the saved switch state, so it opens unchecked and
        // silent.
        ActivityController<Setting_Activity> screen = Robolectric.buildActivity(Setting_Activity.class).setup();
        Setting_Activity again = screen.get();
        assertFalse(((Switch) again.findViewById(R.id.switch_music)).isChecked());
        assertFalse(again.music.isPlaying());

        // the silent player is let go when the screen comes back or goes; the call listener
        // goes while the screen is stopped and comes back with it
        MediaPlayer silent = again.music;
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        screen.pause().stop();
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(phone).getEventFlags());
        screen.start().resume();
        assertEquals(PhoneStateListener.LISTEN_CALL_STATE, shadowOf(phone).getEventFlags());
        // The player held before the stop has reached END, so it was released and a new one took
        // its place on return. That new one is in turn released on destroy.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(silent).getState());
        silent = again.music;
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(silent).getState());
    }

    @Test
    public void lightOrDarkIsChosenUnlessThePhoneIsInNightMode() {
        Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        settings.findViewById(R.id.rb_dark).performClick();
        assertEquals("Dark", Session.getInstance(app).getThemeChk());
        assertFalse(Session.getInstance(app).getAutoChangeTheme());

        // +night adds night mode to the current qualifiers, so activities built after this see the
        // phone in night mode.
        RuntimeEnvironment.setQualifiers("+night");
        Setting_Activity night = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        // In night mode a light choice is overruled: the theme stays Dark, a dark-mode notice
        // shows and the dark button is checked again.
        night.findViewById(R.id.rb_light).performClick();
        assertEquals("Dark", Session.getInstance(app).getThemeChk());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_darkmode).isShown());
        assertTrue(((RadioButton) night.findViewById(R.id.rb_dark)).isChecked());
    }

    @Test
    public void setRatingAppOpensTheStorePage() {
        Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class).setup().get();
        // SetRatingApp is static and starts the store intent from the activity it is given.
        Setting_Activity.SetRatingApp(settings);
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market-scheme URI names the app's package, so the store app opens at its page.
        assertEquals("market://details?id=com.dalsafen.kidsnumbergame", store.getDataString());
    }
}
