/*
 * Settings screen whose controls write straight into Session: music on or off, whether the theme
 * follows the clock, a manual Light or Dark choice, and links to the theme, game mode, profile,
 * about and rate screens. onResume and each theme change redraw the switch and radio buttons from
 * Session, so the controls show what is stored rather than what was tapped. SetRatingApp is a
 * static helper that opens the store listing for this package.
 */
package com.dalsafen.kidsnumbergame.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Switch;

import com.dalsafen.kidsnumbergame.R;
import com.dalsafen.kidsnumbergame.Utils.AboutAlert;
import com.dalsafen.kidsnumbergame.Utils.GlobalMethods;
import com.dalsafen.kidsnumbergame.Utils.Session;

/**
 * Settings: music, day and night by the clock or by choice, theme, game mode, profile, about and
 * rating.
 */
public class Setting_Activity extends MusicActivity implements View.OnClickListener {
    private Switch switch_music, switch_auto_theme;
    private RadioButton rb_light, rb_dark;
    private Session session;

    /**
     * Opens the app's store page, or its web page where nothing handles the store link.
     */
    public static void SetRatingApp(Context context) {
        try {
            // The market scheme opens the store app; where nothing handles it, startActivity
            // throws ActivityNotFoundException and the web page opens instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        session = Session.getInstance(this);
        switch_music = findViewById(R.id.switch_music);
        switch_auto_theme = findViewById(R.id.switch_auto_theme);
        rb_light = findViewById(R.id.rb_light);
        rb_dark = findViewById(R.id.rb_dark);
        switch_music.setChecked(session.getSongChk());
        switch_music.setOnCheckedChangeListener((button, isChecked) -> {
            // The new setting is stored before sound_chnaged runs.
            session.setSongChk(isChecked);
            sound_chnaged();
        });
        // The auto-theme switch is handled here by click rather than by a change listener, so
        // setChecked in showThemeChoice never saves anything.
        for (int id : new int[]{R.id.img_back_setting, R.id.switch_auto_theme, R.id.rb_light, R.id.rb_dark, R.id.btn_theme,
                R.id.btn_game_mode, R.id.btn_profile, R.id.btn_about, R.id.btn_rate}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each return, so the controls match Session after the theme screen or a
        // dialog.
        showThemeChoice();
    }

    private void showThemeChoice() {
        switch_auto_theme.setChecked(session.getAutoChangeTheme());
        // Both radio buttons come from the stored text, ignoring case; any other value leaves both
        // unchecked.
        rb_light.setChecked(session.getThemeChk().equalsIgnoreCase("Light"));
        rb_dark.setChecked(session.getThemeChk().equalsIgnoreCase("Dark"));
    }

    /**
     * A choice of Light or Dark stops the clock from choosing; in the system's night mode the app
     * stays dark and says so.
     */
    private void chooseTheme(String theme) {
        // When getTheme returns 1 nothing is saved and the dialog shows instead; showThemeChoice
        // below then sets the tapped radio button back to the stored choice.
        if (GlobalMethods.getTheme(this) == 1) {
            GlobalMethods.darkmode_Dialog(this);
        } else {
            session.setAutoChangeTheme(false);
            session.setThemeChk(theme);
            sound_chnaged();
        }
        showThemeChoice();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back_setting:
                finish();
                break;
            case R.id.switch_auto_theme:
                // The switch has already toggled when the click arrives, so isChecked gives the
                // new value.
                session.setAutoChangeTheme(switch_auto_theme.isChecked());
                GlobalMethods.set_theme(this);
                showThemeChoice();
                sound_chnaged();
                break;
            case R.id.rb_light:
                chooseTheme("Light");
                break;
            case R.id.rb_dark:
                chooseTheme("Dark");
                break;
            case R.id.btn_theme:
                startActivity(new Intent(this, Theme_Activity.class));
                break;
            case R.id.btn_game_mode:
                GlobalMethods.GameMode_Dialog(this);
                break;
            case R.id.btn_profile:
                startActivity(new Intent(this, ProfileActivity.class));
                break;
            case R.id.btn_about:
                new AboutAlert(this, "About").show();
                break;
            case R.id.btn_rate:
                new AboutAlert(this, "Rate").show();
                break;
        }
    }
}
