/*
 * A timer posted on the main looper advances the falling balloons: each tick drops dead balloons,
 * spawns the next question when there is room, moves the rest and redraws the overlay view. Keypad
 * input builds an answer of up to four digits, and OK matches it against the live balloons, or
 * only against the escaped one while play is held. Game state such as the balloon list, chances,
 * wrong-answer count and timing lives in GlobalMethods statics, which onCreate resets for each
 * level and which the dialogs opened here share. Play stops while paused or while an escaped
 * balloon waits, and ends when every question is answered, saving the cleared level and opening
 * LevelClearedActivity.
 */
package com.dalsafen.kidsnumbergame.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalsafen.kidsnumbergame.R;
import com.dalsafen.kidsnumbergame.Utils.AlphabetDialogPort;
import com.dalsafen.kidsnumbergame.Utils.GameType;
import com.dalsafen.kidsnumbergame.Utils.GlobalMethods;
import com.dalsafen.kidsnumbergame.Utils.Session;
import com.dalsafen.kidsnumbergame.model.FallingMaths;
import com.dalsafen.kidsnumbergame.model.Maths;
import com.dalsafen.kidsnumbergame.model.MathsFactory;
import com.dalsafen.kidsnumbergame.playerstate.PlayerStateV3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Plays one level: balloons carrying the level's 20 questions fall over the play area and the
 * child types each answer on the keypad. A balloon that gets away costs a chance; its answer must
 * then be typed before play goes on.
 */
public class GameActivity extends MusicActivity implements View.OnClickListener {
    private static final String GAME_TYPE_EXTRA = "gameType";
    private static final String LEVEL_EXTRA = "level";
    /**
     * About 25 ticks a second; the balloons move by the real time measured between ticks, not by
     * this value.
     */
    private static final long TICK_MS = 40;
    /**
     * A new balloon needs 2.5 s since the last spawn, unless the screen is empty, in which case it
     * comes at once.
     */
    private static final long SPAWN_EVERY_MS = 2500;
    /**
     * Each balloon takes 9 s to fall from just above the play area to its bottom, whatever the
     * screen height.
     */
    private static final long FALL_MS = 9000;
    private static final int MAX_BALLOONS = 3;
    /**
     * Ten digit keys plus clear and OK; onClick tells the last two apart by id and treats every
     * other key as a digit.
     */
    private static final int[] KEYS = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
            R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9, R.id.key_clear, R.id.key_ok};

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept to at most four digits, so parseInt in onClick never overflows.
     */
    private final StringBuilder typed = new StringBuilder();
    private final Random random = new Random();
    private GameType gameType;
    private int level;
    private List<Maths> questions;
    /**
     * Index of the next question to spawn; those before it are on screen or already gone.
     */
    private int nextQuestion;
    private int rightAnswers;
    /** The balloon that got away, until its answer is typed. */
    private FallingMaths escaped;
    private boolean running;
    /**
     * lastTick and sinceSpawn use the uptime clock; pausedAt uses wall-clock time and is 0 when
     * not paused.
     */
    private long lastTick, sinceSpawn, pausedAt;
    private View balloonView;
    private TextView tv_typed_answer, tv_level, tv_right, tv_chances;

    public static void start(Context context, GameType gameType, int level) {
        Intent starter = new Intent(context, GameActivity.class);
        starter.putExtra(GAME_TYPE_EXTRA, gameType.name());
        starter.putExtra(LEVEL_EXTRA, level);
        context.startActivity(starter);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Stops a tick that was already queued when play was halted.
            if (!running) return;
            long now = SystemClock.uptimeMillis();
            step(now - lastTick);
            lastTick = now;
            // Reposts only if step did not halt play (an escape or the last right answer), so the
            // loop ends by itself.
            if (running) handler.postDelayed(this, TICK_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        gameType = GameType.valueOf(getIntent().getStringExtra(GAME_TYPE_EXTRA));
        // Level 1 when the extra is missing.
        level = getIntent().getIntExtra(LEVEL_EXTRA, 1);
        GlobalMethods.gameType = gameType.name();
        GlobalMethods.level_number = level;
        GlobalMethods.current_level = level;
        questions = MathsFactory.forType(gameType).pickMathsForLevel(level, random);
        // Each level starts from fresh statics: an empty balloon list, three chances, no wrong
        // answers, no paused time, and the clock started now.
        GlobalMethods.fallingMaths = new ArrayList<>();
        GlobalMethods.life_lines = 3;
        GlobalMethods.total_typed_wronganswers = 0;
        GlobalMethods.on_pause_time = 0;
        GlobalMethods.start_time = System.currentTimeMillis();

        balloonView = new View(this) {
            @Override
            protected void onDraw(Canvas canvas) {
                // Only live balloons are drawn; dead ones stay in the list until the next step
                // removes them.
                for (FallingMaths fallingMaths : GlobalMethods.fallingMaths) {
                    if (!fallingMaths.isDead()) fallingMaths.drawOn(canvas, getResources());
                }
            }
        };
        ((FrameLayout) findViewById(R.id.game_area)).addView(balloonView);
        tv_typed_answer = findViewById(R.id.tv_typed_answer);
        tv_level = findViewById(R.id.tv_level);
        tv_right = findViewById(R.id.tv_right);
        tv_chances = findViewById(R.id.tv_chances);
        for (int key : KEYS) {
            findViewById(key).setOnClickListener(this);
        }
        findViewById(R.id.btn_balloon).setOnClickListener(v -> AlphabetDialogPort.SelectBalloonDialog(this,
                isTablet() ? GlobalMethods.image_ballons_tabs : GlobalMethods.image_ballons, gameType));
        tv_level.setText(getString(R.string.level_n, level));
        showCounts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        int theme = GlobalMethods.getTheme(this);
        // Dark when getTheme returns 1, or when it returns 2 and the saved theme choice is Dark.
        boolean dark = theme == 1 || (theme == 2 && Session.getInstance(this).getThemeChk().equalsIgnoreCase("Dark"));
        findViewById(R.id.ll_main_game).setBackgroundResource(dark ? R.drawable.back_level_results_dark_new : R.drawable.bg_level_results_new);
        for (TextView header : new TextView[]{tv_level, tv_right, tv_chances}) {
            header.setTextColor(dark ? Color.WHITE : Color.BLACK);
        }
        if (pausedAt > 0) {
            // Paused time is summed here so the level's seconds in countRightAnswer leave it out.
            GlobalMethods.on_pause_time += System.currentTimeMillis() - pausedAt;
            pausedAt = 0;
        }
        resumePlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausedAt = System.currentTimeMillis();
        // Clearing running and removing the queued tick together keep the balloons still while
        // paused.
        running = false;
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticker so no step runs against a destroyed view.
        handler.removeCallbacks(tick);
        // no type-answer prompt may come back once the game screen is gone
        GlobalMethods.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        LaunchActivity.start(this);
        finish();
    }

    private void resumePlay() {
        // An escaped balloon holds play; running prevents a second tick loop; a finishing screen
        // is not restarted.
        if (escaped == null && !running && !isFinishing()) {
            running = true;
            // Resetting lastTick makes the first delta after a pause about 40 ms rather than the
            // whole pause.
            lastTick = SystemClock.uptimeMillis();
            handler.postDelayed(tick, TICK_MS);
        }
    }

    private void step(long msDelta) {
        sinceSpawn += msDelta;
        // Popped and answered balloons are removed first so they no longer count toward the
        // three-balloon limit.
        Iterator<FallingMaths> dead = GlobalMethods.fallingMaths.iterator();
        while (dead.hasNext()) {
            if (dead.next().isDead()) dead.remove();
        }
        int alive = GlobalMethods.fallingMaths.size();
        // Example: with two balloons alive and 1.8 s since the last spawn nothing spawns; at 2.5 s
        // a third does; with three alive none spawns however long it has been.
        if (nextQuestion < questions.size() && alive < MAX_BALLOONS && (alive == 0 || sinceSpawn >= SPAWN_EVERY_MS)) {
            spawn(questions.get(nextQuestion++));
            sinceSpawn = 0;
        }
        for (FallingMaths fallingMaths : GlobalMethods.fallingMaths) {
            fallingMaths.stepMs(msDelta);
            // Only the first escape in a tick is handled; onEscaped halts play, so the remaining
            // balloons stay where they are.
            if (fallingMaths.hasEscaped()) {
                onEscaped(fallingMaths);
                break;
            }
        }
        balloonView.invalidate();
    }

    private void spawn(Maths maths) {
        Bitmap balloon = balloonBitmap();
        // Clamped to at least 1 because Random.nextInt needs a positive bound, and before layout
        // the view's size can be 0.
        int width = Math.max(balloonView.getWidth() - balloon.getWidth(), 1);
        int height = Math.max(balloonView.getHeight(), 1);
        // Starts one balloon-height above the top; speed is pixels per millisecond, e.g. height
        // 1000 and a 200-pixel balloon give 1200 / 9000 ≈ 0.133 px/ms, about 5.3 px per 40 ms
        // tick.
        GlobalMethods.fallingMaths.add(new FallingMaths(maths, balloon, random.nextInt(width), -balloon.getHeight(),
                (height + balloon.getHeight()) / (float) FALL_MS, height));
    }

    private boolean isTablet() {
        return GlobalMethods.getDisplaySize(this) >= 6.5;
    }

    /**
     * The balloon a theme or the balloon picker chose, else the one the player's progress in this
     * operation has reached.
     */
    private Bitmap balloonBitmap() {
        boolean tablet = isTablet();
        Bitmap chosen = tablet && GlobalMethods.selected_image_balloon_tab != null
                ? GlobalMethods.selected_image_balloon_tab : GlobalMethods.selected_image_balloon;
        if (chosen != null) return chosen;
        Session session = Session.getInstance(this);
        int index;
        switch (gameType) {
            case ADDITION:
                index = session.getAddBalloon_index();
                break;
            case SUBTRACTION:
                index = session.getSubBalloon_index();
                break;
            case MULTIPLICATION:
                index = session.getMulBalloon_index();
                break;
            default:
                index = session.getDivBalloon_index();
                break;
        }
        Integer[] balloons = tablet ? GlobalMethods.image_ballons_tabs : GlobalMethods.image_ballons;
        // The saved index is clamped to the last balloon, so an index past the end of the array
        // still finds an image.
        return AlphabetDialogPort.getBitmapFromVectorDrawable(this, balloons[Math.min(index, balloons.length - 1)]);
    }

    private void onEscaped(FallingMaths fallingMaths) {
        // Play halts here; only the right answer to this balloon in checkAnswer clears escaped and
        // resumes it.
        running = false;
        escaped = fallingMaths;
        GlobalMethods.life_lines--;
        showCounts();
        // Once chances reach zero, this and any later escape in the level demotes the operation; a
        // failed save is rethrown unchecked.
        if (GlobalMethods.life_lines <= 0) {
            try {
                PlayerStateV3.fromContext(this).demote(gameType);
            } catch (IOException e) {
                throw new RuntimeException("Failed to save player state", e);
            }
        }
        GlobalMethods.Life_Line_Dialog(fallingMaths.maths.toString(), this, gameType);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.key_clear) {
            typed.setLength(0);
        } else if (v.getId() == R.id.key_ok) {
            // OK with nothing typed only clears; the typed text is cleared after every OK.
            if (typed.length() > 0) checkAnswer(Integer.parseInt(typed.toString()));
            typed.setLength(0);
        } else if (typed.length() < 4) {
            // Any other key is a digit button, whose label is appended while fewer than four
            // characters are typed.
            typed.append(((Button) v).getText());
        }
        tv_typed_answer.setText(typed);
    }

    private void checkAnswer(int answer) {
        if (escaped != null) {
            // While a balloon has escaped, only its answer counts; the other balloons are not
            // checked.
            if (answer == escaped.maths.answer) {
                GlobalMethods.is_answered = true;
                // answered: the prompt to type it does not come back
                GlobalMethods.handler.removeCallbacksAndMessages(null);
                escaped.setAnswered();
                escaped = null;
                countRightAnswer();
            } else {
                GlobalMethods.total_typed_wronganswers++;
                GlobalMethods.ShowDialog(escaped.maths.toString(), this, "KidFail", null, 0, gameType);
            }
            return;
        }
        // Takes the first live balloon in spawn order with this answer, so when two share an
        // answer the older one pops.
        for (FallingMaths fallingMaths : GlobalMethods.fallingMaths) {
            if (!fallingMaths.isDead() && fallingMaths.maths.answer == answer) {
                fallingMaths.setAnswered();
                int[] origin = new int[2];
                // The balloon's bounds are relative to balloonView; adding the view's position in
                // the window gives breakview window coordinates.
                balloonView.getLocationInWindow(origin);
                Rect bounds = fallingMaths.getBounds();
                bounds.offset(origin[0], origin[1]);
                GlobalMethods.breakview(this, fallingMaths.getBitmap(), bounds);
                countRightAnswer();
                return;
            }
        }
        // No live balloon carries this answer.
        GlobalMethods.total_typed_wronganswers++;
    }

    private void countRightAnswer() {
        rightAnswers++;
        showCounts();
        // Escaped balloons answered afterwards count too, so the level ends once every question
        // has been answered either way.
        if (rightAnswers < questions.size()) {
            resumePlay();
            return;
        }
        running = false;
        GlobalMethods.end_time = System.currentTimeMillis();
        try {
            PlayerStateV3.fromContext(this).setLevelCleared(gameType, level);
        } catch (IOException e) {
            throw new RuntimeException("Failed to save player state", e);
        }
        // Integer division drops the fraction: 95,400 ms from start to end with 5,000 ms paused
        // gives 90 seconds.
        long seconds = (GlobalMethods.end_time - GlobalMethods.start_time - GlobalMethods.on_pause_time) / 1000;
        LevelClearedActivity.start(this, gameType, level, seconds);
        finish();
    }

    private void showCounts() {
        tv_right.setText(getString(R.string.right_n, rightAnswers));
        // life_lines can go below zero after further escapes, so the shown count stops at 0.
        tv_chances.setText(getString(R.string.chances_n, Math.max(GlobalMethods.life_lines, 0)));
    }
}
