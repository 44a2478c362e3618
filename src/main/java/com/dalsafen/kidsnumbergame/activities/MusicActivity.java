/*
 * Base activity that gives its subclasses a looping background track, chosen from the stored theme
 * settings. setSound builds the MediaPlayer into the shared music field, and the lifecycle
 * callbacks then start it, silence it or rebuild it according to the session's song flag. onResume
 * releases and rebuilds the player each time it runs, so a theme chosen on another screen is heard
 * on return. onPause only silences the player, and onDestroy releases it. A call-state listener
 * registered in onStart and removed in onStop pauses the track while the phone rings and restarts
 * it when the line goes idle.
 */
package com.dalsafen.kidsnumbergame.activities;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dalsafen.kidsnumbergame.R;
import com.dalsafen.kidsnumbergame.Utils.GlobalMethods;
import com.dalsafen.kidsnumbergame.Utils.Session;

/**
 * Subclasses keep the music behaviour only if every lifecycle method they override still calls
 * super, because all player handling lives in these overrides.
 */
public class MusicActivity extends AppCompatActivity {

    /**
     * Public, so other classes can reach the player. It is null before setSound first runs, after
     * a release, and whenever setSound matches no theme mode.
     */
    public MediaPlayer music;
    /**
     * Settings store read for the theme name, the light/dark choice and the song flag; several
     * callbacks fetch it again before using it.
     */
    private Session session;
    /**
     * Kept in a field so that onStop unregisters the same listener instance that onStart
     * registered.
     */
    private PhoneStateListener phoneStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = Session.getInstance(this);
        setSound();


    }

    /**
     * Chooses the track in two steps. GlobalMethods.getTheme gives a mode, and within that mode
     * the session theme name is matched case-insensitively against five festive names. For
     * example, mode 2 with check "Dark" and theme "halloween theme" gives halloween_background,
     * while an unlisted name falls back to background_music_night; only mode 2 with "Light" falls
     * back to background_music. Every player built here loops, with left volume 0 and right volume
     * 1. Any other mode, or mode 2 with a check value other than Light or Dark, creates no player.
     */
    private void setSound() {

        int theme_mode = GlobalMethods.getTheme(this);
        if (theme_mode == 1) {
            if (session.getTheme().equalsIgnoreCase("Diwali Theme")){
                music=MediaPlayer.create(this,R.raw.diwali_background_music);

            }

            else if (session.getTheme().equalsIgnoreCase("Christmas Theme")){
                music=MediaPlayer.create(this,R.raw.christmas_background);

            }else if (session.getTheme().equalsIgnoreCase("New Year Theme")){
                music=MediaPlayer.create(this,R.raw.new_year_background_music);

            }else if (session.getTheme().equalsIgnoreCase("Angry Birds Theme")){
                music=MediaPlayer.create(this,R.raw.angry_bird_background_music);

            } else if (session.getTheme().equalsIgnoreCase("Halloween Theme")){
                music=MediaPlayer.create(this,R.raw.halloween_background);

            }

            else {

                // Mode 1 has no light/dark split, so its fallback is the night track.
                music = MediaPlayer.create(this, R.raw.background_music_night);

            }


            music.setVolume(0f, 1f);
            music.setLooping(true);
        }else if (theme_mode == 2) {

            // The light/dark value is compared case-insensitively, so "light" and "LIGHT" both
            // take this branch.
            if (session.getThemeChk().equalsIgnoreCase("Light")) {

                if (session.getTheme().equalsIgnoreCase("Diwali Theme")){
                    music=MediaPlayer.create(this,R.raw.diwali_background_music);

                }

                else if (session.getTheme().equalsIgnoreCase("Christmas Theme")){
                    music=MediaPlayer.create(this,R.raw.christmas_background);

                }else if (session.getTheme().equalsIgnoreCase("New Year Theme")){
                    music=MediaPlayer.create(this,R.raw.new_year_background_music);

                }else if (session.getTheme().equalsIgnoreCase("Angry Birds Theme")){
                    music=MediaPlayer.create(this,R.raw.angry_bird_background_music);

                } else if (session.getTheme().equalsIgnoreCase("Halloween Theme")){
                    music=MediaPlayer.create(this,R.raw.halloween_background);

                }

                else {
                    music=MediaPlayer.create(this,R.raw.background_music);

                }


                music.setVolume(0f, 1f);
                music.setLooping(true);

            } else if (session.getThemeChk().equalsIgnoreCase("Dark")) {

                if (session.getTheme().equalsIgnoreCase("Diwali Theme")){
                    music=MediaPlayer.create(this,R.raw.diwali_background_music);

                }

                else if (session.getTheme().equalsIgnoreCase("Christmas Theme")){
                    music=MediaPlayer.create(this,R.raw.christmas_background);

                }else if (session.getTheme().equalsIgnoreCase("New Year Theme")){
                    music=MediaPlayer.create(this,R.raw.new_year_background_music);

                }else if (session.getTheme().equalsIgnoreCase("Angry Birds Theme")){
                    music=MediaPlayer.create(this,R.raw.angry_bird_background_music);

                } else if (session.getTheme().equalsIgnoreCase("Halloween Theme")){
                    music=MediaPlayer.create(this,R.raw.halloween_background);

                }

                else {
                    music=MediaPlayer.create(this,R.raw.background_music_night);

                }


                music.setVolume(0f, 1f);
                music.setLooping(true);


            }

        }

    }

    /**
     * Starts or mutes the player built in onCreate, then registers a call-state listener that
     * pauses music while the phone rings; onStop removes it again.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Cleared first so that if building the listener throws, onStop's null check skips
        // unregistering instead of acting on a listener from an earlier start.
        phoneStateListener = null;

        try {

            session = Session.getInstance(this);
            // When the song flag is off, the player is not started and both channels are set to
            // zero.
            if (session.getSongChk()) {
                music.start();
                // (volume level)
                music.setVolume(0f, 1f);
            } else {
                music.setVolume(0f, 0f);
            }

            AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            try {
                // Unmuting the notification stream has its own try, so a failure here does not
                // skip creating the call listener.
                amanager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
            } catch (Exception e) {
                e.printStackTrace();
            }


            phoneStateListener = new PhoneStateListener() {

                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    // Ringing pauses the track only if it is actually playing.
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        //phone ringing...

                        if (music != null) {
                            if (music.isPlaying()) {
                                music.pause();
                            }
                        }
                    }

                    // Idle restarts the track only if the song flag is still on; the flag is read
                    // from the session at the moment the state changes, not when the listener was
                    // built.
                    if (state == TelephonyManager.CALL_STATE_IDLE) {
                        //phone hanged...

                        if (music != null) {
                            if (session.getSongChk()) {
                                music.start();
                            }
                        }
                    }
                    super.onCallStateChanged(state, incomingNumber);
                }
            };
        } catch (IllegalStateException e) {
            // Only IllegalStateException is caught here, which MediaPlayer throws when start is
            // called in a state that does not allow it.
            e.printStackTrace();
        }


        TelephonyManager mgr = null;
        // Registration has its own try, so a failure to get the telephony service or to register
        // does not crash the activity.
        try {
            mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (mgr!= null) {
                mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        TelephonyManager mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (mgr != null && phoneStateListener != null) {
            // LISTEN_NONE stops call-state callbacks, so the listener cannot restart music while
            // the activity is stopped.
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (music!=null){
            // Only the volume drops to zero; the player keeps running at its position, and the
            // next onResume replaces it anyway.
            music.setVolume(0f, 0f);
        }
        AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        try {
            amanager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Rebuilds the track from the current settings while the screen stays open. It follows the
     * same order as onResume, except that it does not call GlobalMethods.set_theme.
     */
    public void sound_chnaged(){
        // The old player, playing or silenced, is released before setSound builds the new one.
        if (music != null) {
            music.stop();
            music.release();
            music = null;
        }

            setSound();
            session = Session.getInstance(this);
            if (session.getSongChk()) {
                music.start();
                // (volume level)
                music.setVolume(0f, 1f);
            } else {
                music.setVolume(0f, 0f);
            }

            AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            try {
                amanager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
            } catch (Exception e) {
                e.printStackTrace();
            }


    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalMethods.set_theme(this);
        // onResume follows onStart, so the player built in onCreate and started in onStart is
        // released here and replaced. The null checks below cover the case where setSound created
        // nothing.
        if (music != null) {
            music.stop();
            music.release();
            music = null;
        }


            session = Session.getInstance(this);
            setSound();
            if (session.getSongChk()) {
                if (music != null) {
                    music.start();
                    // (volume level)
                    music.setVolume(0f, 1f);
                }
            } else {
                if (music != null) {
                    music.setVolume(0f, 0f);
                }
            }

            AudioManager amanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            try {
                amanager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (music != null) {
            music.stop();
            music.release();
            // Nulling the field after release lets every music != null check in this class skip
            // the freed player.
            music = null;
        }

    }
    private void setVolumePercent(int volumePercent){
        final float volume = (float) (Math.log(100 - volumePercent) / Math.log(100));


            music.setVolume(1-volume, 1-volume);

    }

}
