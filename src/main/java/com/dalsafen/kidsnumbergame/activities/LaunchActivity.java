/*
 * Home screen that reads the saved player progress to label each operation button with the level
 * it plays next, and starts GameActivity at that level when tapped. The labels are rebuilt in
 * onResume, so a level cleared or lost in a game shows on return. The other buttons open the
 * medals, summary and settings screens or the game mode dialog. On creation the mode dialog comes
 * first if no mode has been chosen; otherwise the rate prompt may show.
 */
package com.dalsafen.kidsnumbergame.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalsafen.kidsnumbergame.R;
import com.dalsafen.kidsnumbergame.Utils.AboutAlert;
import com.dalsafen.kidsnumbergame.Utils.GameType;
import com.dalsafen.kidsnumbergame.Utils.GlobalMethods;
import com.dalsafen.kidsnumbergame.Utils.Session;
import com.dalsafen.kidsnumbergame.helper.RateUsHelper;
import com.dalsafen.kidsnumbergame.playerstate.PlayerStateV3;

import java.io.IOException;

/**
 * The home screen: one control per operation starts its next level; the others open the medals,
 * the summary, the settings and the game mode.
 */
public class LaunchActivity extends MusicActivity implements View.OnClickListener {
    private TextView tv_mode;
    private Button btn_addition, btn_subtraction, btn_multiplication, btn_division;

    public static void start(Context context) {
        Intent starter = new Intent(context, LaunchActivity.class);
        // CLEAR_TOP reuses a home screen already in the task and closes the activities above it,
        // so coming back from a game or the profile does not stack home screens.
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        tv_mode = findViewById(R.id.tv_mode);
        btn_addition = findViewById(R.id.btn_addition);
        btn_subtraction = findViewById(R.id.btn_subtraction);
        btn_multiplication = findViewById(R.id.btn_multiplication);
        btn_division = findViewById(R.id.btn_division);
        for (int id : new int[]{R.id.btn_addition, R.id.btn_subtraction, R.id.btn_multiplication, R.id.btn_division,
                R.id.btn_medals, R.id.btn_summary, R.id.btn_settings, R.id.btn_mode}) {
            findViewById(id).setOnClickListener(this);
        }
        // A mode must be chosen before anything else; the rate prompt is only considered once one
        // has been.
        if (!Session.getInstance(this).getMode_selected()) {
            GlobalMethods.GameMode_Dialog(this);
        } else if (RateUsHelper.needtoShow(this)) {
            // The counter is raised each time the prompt is about to show.
            RateUsHelper.rateusCounter++;
            new AboutAlert(this, "Rate").show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the labels on every return to this screen, not only when it is first created.
        updateUI();
    }

    private PlayerStateV3 playerState() {
        try {
            // The checked IOException is rethrown unchecked instead of being handled here.
            return PlayerStateV3.fromContext(this);
        } catch (IOException e) {
            throw new RuntimeException("Failed to get player state", e);
        }
    }

    /**
     * Shows the current mode and, on each operation, the level it plays next in that mode.
     */
    public void updateUI() {
        // Shows the mode string as stored in the session.
        tv_mode.setText(Session.getInstance(this).getMode());
        PlayerStateV3 state = playerState();
        btn_addition.setText("Addition - " + getString(R.string.level_n, state.getNextLevel(GameType.ADDITION)));
        btn_subtraction.setText("Subtraction - " + getString(R.string.level_n, state.getNextLevel(GameType.SUBTRACTION)));
        btn_multiplication.setText("Multiplication - " + getString(R.string.level_n, state.getNextLevel(GameType.MULTIPLICATION)));
        btn_division.setText("Division - " + getString(R.string.level_n, state.getNextLevel(GameType.DIVISION)));
    }

    private void play(GameType gameType) {
        // Progress is read again at tap time, so the level started is the one the button showed
        // after onResume.
        GameActivity.start(this, gameType, playerState().getNextLevel(gameType));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_addition:
                play(GameType.ADDITION);
                break;
            case R.id.btn_subtraction:
                play(GameType.SUBTRACTION);
                break;
            case R.id.btn_multiplication:
                play(GameType.MULTIPLICATION);
                break;
            case R.id.btn_division:
                play(GameType.DIVISION);
                break;
            case R.id.btn_medals:
                MedalsActivity.start(this);
                break;
            case R.id.btn_summary:
                startActivity(new Intent(this, Summary_Activity.class));
                break;
            case R.id.btn_settings:
                startActivity(new Intent(this, Setting_Activity.class));
                break;
            case R.id.btn_mode:
                GlobalMethods.GameMode_Dialog(this);
                break;
        }
    }
}
