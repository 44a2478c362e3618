/*
 * Shows the end-of-level screen after the player clears a level in one of the four arithmetic game
 * types, and records the result. onCreate reads the game type, level and time from the launching
 * intent and advances the stored top level and balloon index in Session. It then builds a
 * Summary_Model from static counters in GlobalMethods, appends it to that game type's stored
 * summary list, and resets those counters. After that it inflates the layout, starts confetti,
 * applies the themed background, wires the buttons and calls listMedals. listMedals awards medals
 * at most once per game type through PlayerStateV3, saves them, and hands them to
 * showEarnedMedalDialog, which shows the top-level-cleared dialog once no medal is left.
 */
package com.dalsafen.kidsnumbergame.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dalsafen.kidsnumbergame.R;
import com.dalsafen.kidsnumbergame.Utils.GameType;
import com.dalsafen.kidsnumbergame.Utils.GlobalMethods;
import com.dalsafen.kidsnumbergame.Utils.Medal;
import com.dalsafen.kidsnumbergame.Utils.MedalMode;
import com.dalsafen.kidsnumbergame.Utils.Medals;
import com.dalsafen.kidsnumbergame.Utils.MedalsAdapter;
import com.dalsafen.kidsnumbergame.Utils.ObjectiveSoundPool;
import com.dalsafen.kidsnumbergame.Utils.Session;
import com.dalsafen.kidsnumbergame.database.DBExecutor;
import com.dalsafen.kidsnumbergame.database.OnRecordInsertListener;
import com.dalsafen.kidsnumbergame.model.MathsFactory;
import com.dalsafen.kidsnumbergame.model.Summary_Model;
import com.dalsafen.kidsnumbergame.playerstate.PlayerStateV3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.samlss.bling.Bling;

public class LevelClearedActivity extends MusicActivity {

    /**
     * Holds the instance most recently assigned in onCreate; getInstanceOf returns it to callers.
     */
    private static LevelClearedActivity levelClearedActivity;
    private static final String GAME_TYPE_EXTRA = "gameType";
    private static final String LEVEL_EXTRA = "clearedLevel";
    private static final String TIME_EXTRA = "clearedTakenTime";
    private ImageView img_settings_clear, img_main_level_cleared, img_home;
    private TextView textView;
    private RelativeLayout ll_main_level_cleared;
    private TextView tv_inspired;
    private Session session;
    private int clearedLevel;
    private long time;
    private GameType gameType;
    private ObjectiveSoundPool soundPool;
    private ObjectiveSoundPool.SoundEffect tada;
    private Bling mBling;
    private LottieAnimationView loottii_json_level;

    /**
     * Returns the stored instance; when none has been stored yet, it creates one with new and
     * stores that instead.
     */
    public static LevelClearedActivity getInstanceOf() {
        if (levelClearedActivity == null) {
            levelClearedActivity = new LevelClearedActivity();
        }
        return levelClearedActivity;
    }


    /**
     * The game type travels as its toString text and onCreate turns it back with GameType.valueOf,
     * so this round trip only works while toString returns the constant's name.
     */
    public static void start(Context context, GameType gameType, int clearedLevel, long time) {
        Intent starter = new Intent(context, LevelClearedActivity.class);
        starter.putExtra(GAME_TYPE_EXTRA, gameType.toString());
        starter.putExtra(LEVEL_EXTRA, clearedLevel);
        starter.putExtra(TIME_EXTRA, time);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        levelClearedActivity = this;

        // Let the window extend beyond the screen decorations
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        soundPool = new ObjectiveSoundPool();
        // The tada effect is loaded once here and played in showEarnedMedalDialog for each medal;
        // the pool is closed in onDestroy.
        tada = soundPool.load(this, R.raw.medal_earned_tada, "Medal-earned Tada!");


        GlobalMethods.Log("Testing#  Finish Level->", "From Game Screen to Level cleared Screen");
        GlobalMethods.Log("Testing#  Level Passed->", "cleared");

        // Enum.valueOf throws on a null or unknown name, so this activity must be opened through
        // start or with the same extras.
        gameType = GameType.valueOf(getIntent().getStringExtra(GAME_TYPE_EXTRA));
        session = Session.getInstance(this);
        // A missing level extra defaults to 0, which the check further down rejects with an
        // exception.
        clearedLevel = getIntent().getIntExtra(LEVEL_EXTRA, 0);
        time = getIntent().getLongExtra(TIME_EXTRA, 0);
        // level_no is the next level, and the balloon checks below test it. For example, clearing
        // addition level 3 gives level_no 4, and 4 % 4 == 0 adds one to the balloon index.
        GlobalMethods.level_no = (clearedLevel) + 1;
        if (gameType.name().equalsIgnoreCase("Addition")) {
            int clearedLevelAdd = session.getClearedTopLevelAdd();
            // The stored top level is the level after the highest one cleared, so it is rewritten
            // when clearedLevel reaches it. Replaying a level below the stored value changes
            // neither the top level nor the balloon index.
            if (clearedLevelAdd <= clearedLevel) {
                clearedLevelAdd = clearedLevel + 1;
                session.setClearedTopLevelAdd(clearedLevelAdd);
                // Addition and subtraction move the balloon index on every fourth level, and only
                // on the first clear that raises the stored top level.
                if (GlobalMethods.level_no % 4 == 0) {
                    int add_balloon_index = session.getAddBalloon_index();
                    session.setAddBalloon_index(add_balloon_index + 1);
                }
            }
        } else if (gameType.name().equalsIgnoreCase("Subtraction")) {
            int clearedLevelSub = session.getClearedTopLevelSub();
            if (clearedLevelSub <= clearedLevel) {
                clearedLevelSub = clearedLevel + 1;
                session.setClearedTopLevelSub(clearedLevelSub);
                if (GlobalMethods.level_no % 4 == 0) {
                    int sub_balloon_index = session.getSubBalloon_index();
                    session.setSubBalloon_index(sub_balloon_index + 1);
                }
            }
        } else if (gameType.name().equalsIgnoreCase("Multiplication")) {
            int clearedLevelMul = session.getClearedTopLevelMul();
            if (clearedLevelMul <= clearedLevel) {
                int mul_balloon_index;
                clearedLevelMul = clearedLevel + 1;
                session.setClearedTopLevelMul(clearedLevelMul);
                // Multiplication and division move the balloon index every second level. For
                // example, clearing level 5 gives level_no 6, which is even, so the index grows by
                // one.
                if (GlobalMethods.level_no % 2 == 0) {
                    mul_balloon_index = session.getMulBalloon_index();
                    session.setMulBalloon_index(mul_balloon_index + 1);
                }
            }
        } else if (gameType.name().equalsIgnoreCase("Division")) {
            int clearedLevelDiv = session.getClearedTopLevelDiv();
            if (clearedLevelDiv <= clearedLevel) {
                int div_balloon_index;
                clearedLevelDiv = clearedLevel + 1;
                session.setClearedTopLevelDiv(clearedLevelDiv);
                if (GlobalMethods.level_no % 2 == 0) {
                    div_balloon_index = session.getDivBalloon_index();
                    session.setDivBalloon_index(div_balloon_index + 1);
                }
            }
        }
        // This check runs after the session writes above, so those writes have already been made
        // when it throws.
        if (clearedLevel <= 0) {
            throw new RuntimeException("Level not found: " + getIntent());
        }

        session = Session.getInstance(this);
        // The layout is picked by display size, with 6.5 as the threshold; both layouts must
        // contain every view id looked up below.
        if(GlobalMethods.getDisplaySize(this) >= 6.5)
        setContentView(R.layout.activity_level_tab_cleared);
        else
            setContentView(R.layout.activity_level_cleared);

        // Fifteen colours that the confetti shapes are drawn in.
        int[] colors = {Color.parseColor("#F44336"), Color.parseColor("#3F51B5"), Color.parseColor("#009688"),
                Color.parseColor("#E91E63"), Color.parseColor("#2196F3"), Color.parseColor("#5AB963"),
                Color.parseColor("#FFC107"), Color.parseColor("#9C28B0"), Color.parseColor("#03A9F4"),
                Color.parseColor("#8BC34A"), Color.parseColor("#FF9800"), Color.parseColor("#673AB7"),
                Color.parseColor("#00BCD4"), Color.parseColor("#CDDC39"), Color.parseColor("#FF5722")};

        ViewGroup contentView = (ViewGroup) getWindow().getDecorView();
        // Built on the decor view so the confetti covers the whole window, with 66 shapes for a
        // 10000 ms duration that hide themselves when done.
        mBling = new Bling.Builder(contentView)
                .setDuration(10000)
                .setShapeCount(66)
                .setRadiusRange(10, 20)
                .setRotationSpeedRange(-3, 3)
                .setAutoHide(true)
                .setColors(colors)
                .setSpeedRange(0.1f, 0.5f)
                .setRotationRange(90, 150)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .build();
        // Delays the confetti by 500 ms, and the Handler posts the task to the looper of the
        // thread running onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mBling.show(4);
            }
        }, 500);
        // Loads the font from the app assets; createFromAsset throws if the file is missing.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "BalooBhai-Regular.ttf");
        textView = findViewById(R.id.level_cleared_text);
        textView.setTypeface(typeface);
        tv_inspired = findViewById(R.id.tv_inspired);
        img_settings_clear = findViewById(R.id.img_settings_clear);
        img_main_level_cleared = findViewById(R.id.img_main_level_cleared);
        img_home = findViewById(R.id.img_home);
        // Fills the formatted level_n_cleared string with the number of the cleared level.
        textView.setText(getString(R.string.level_n_cleared, clearedLevel));
        ImageView nextLevelButton = findViewById(R.id.next_level_button);
        loottii_json_level = findViewById(R.id.loottii_json_level);
        ll_main_level_cleared = findViewById(R.id.ll_main_level_cleared);


        Session session = Session.getInstance(this);

        // Of the five named themes only the Angry Birds theme shows tv_inspired. Any other theme
        // value also clears selected_image_balloon. setTheme sets this visibility again right
        // after.
        if (session.getTheme().equalsIgnoreCase("Diwali Theme")){
            tv_inspired.setVisibility(View.GONE);
        }
        else if (session.getTheme().equalsIgnoreCase("Christmas Theme")){
            tv_inspired.setVisibility(View.GONE);
        }
        else if (session.getTheme().equalsIgnoreCase("New Year Theme")){
            tv_inspired.setVisibility(View.GONE);
        }
        else if (session.getTheme().equalsIgnoreCase("Angry Birds Theme")){
            tv_inspired.setVisibility(View.VISIBLE);
        }
        else if (session.getTheme().equalsIgnoreCase("Halloween Theme")){
            tv_inspired.setVisibility(View.GONE);
        }
        else{
            tv_inspired.setVisibility(View.GONE);
            GlobalMethods.selected_image_balloon = null;
        }

        // Turns the remaining life lines into lines used: 3 left gives 0, 2 gives 1, 1 gives 2,
        // and any other value gives 0. onResume sets life_lines back to 3, but only after this
        // count has been taken.
        int lifeLinesUsed = 0;

        if(GlobalMethods.life_lines != 3)
        {
            if(GlobalMethods.life_lines == 2)
                lifeLinesUsed = 1;
            else if(GlobalMethods.life_lines == 1)
                lifeLinesUsed = 2;
            else
                lifeLinesUsed = 0;
        }

        // Computes the score from wrong answers with integer maths. For example, with
        // QUESTIONS_PER_LEVEL of 20 and 3 wrong answers, (20 - 3) * 100 / 20 gives 85.
        long percentage = calculatePercentage(MathsFactory.QUESTIONS_PER_LEVEL - GlobalMethods.total_typed_wronganswers,MathsFactory.QUESTIONS_PER_LEVEL);
        // More wrong answers than questions would give a negative score, so it is held at 0; an
        // equal count already gives 0.
        if(GlobalMethods.total_typed_wronganswers > MathsFactory.QUESTIONS_PER_LEVEL)
            percentage = 0;
        // Total attempts count one correct answer per question plus every wrong attempt. For
        // example, 20 questions and 3 wrong answers give 23.
        GlobalMethods.total_typed_answers = GlobalMethods.total_typed_wronganswers + MathsFactory.QUESTIONS_PER_LEVEL ;
        GlobalMethods.first_time = 0;

        GlobalMethods.Log("Testing#   Total Lifelines used ->", ""+lifeLinesUsed);
        GlobalMethods.Log("Testing#   total number of questions->", "20");

        Log.e("List->","Add_List->"+GlobalMethods.summary_models_additionList.size());

        Log.e("List->","sub_List->"+GlobalMethods.summary_models_SubstractionList.size());

        Log.e("List->","div_List->"+GlobalMethods.summary_models_DivisionList.size());

        Log.e("List->","mul_List->"+GlobalMethods.summary_models_MultiplyList.size());

        // Calculate Time
        long final_time = GlobalMethods.end_time - GlobalMethods.start_time - GlobalMethods.on_pause_time;
        // Reads the time extra as seconds and truncates to whole minutes, so 125 gives 2.
        // final_time above is only logged.
        long mins = (TimeUnit.SECONDS.toMinutes(time));

        Log.e("Time->","Time->" +
                "  Start_Time->"+GlobalMethods.start_time +
                "   End Time->"+GlobalMethods.end_time+
                "  on pause time->"+GlobalMethods.on_pause_time +
                "  minutes ->"+mins+
                "final_time "+final_time);

        if(gameType.name().equalsIgnoreCase("Addition"))
        {
            GlobalMethods.Log("Testing#     Addition-> Cleared Level->"+clearedLevel+" || total number of questions->20"
                    ," || total Attempts of user->"+GlobalMethods.total_typed_answers+" || Total Wrong Answers->"+GlobalMethods.total_typed_wronganswers);

            // If Session returns a stored list, the new record is added to it and the list is
            // saved back. Otherwise the record goes into the static GlobalMethods list, which is
            // then saved. The other three game types follow the same pattern with their own list
            // and icon.
            List<Summary_Model> list = Session.getInstance(this).getAddList(false);

            if (list!=null)
            {
                list.add(new Summary_Model(clearedLevel, MathsFactory.QUESTIONS_PER_LEVEL,lifeLinesUsed, GlobalMethods.total_typed_wronganswers,GlobalMethods.total_typed_answers,percentage, R.drawable.addition_icon, mins, session.getMode()));
                Session.getInstance(this).setAddList(list);
            }
            else
            {
                GlobalMethods.summary_models_additionList.add(new Summary_Model(clearedLevel, MathsFactory.QUESTIONS_PER_LEVEL, lifeLinesUsed, GlobalMethods.total_typed_wronganswers,GlobalMethods.total_typed_answers,percentage, R.drawable.addition_icon, mins, session.getMode()));
                Session.getInstance(this).setAddList(GlobalMethods.summary_models_additionList);
            }
        }
        else if(gameType.name().equalsIgnoreCase("Subtraction"))
        {
            GlobalMethods.Log("Testing#     Subtraction-> Cleared Level->"+clearedLevel+" total number of questions->20"," total Attempts of user->"+GlobalMethods.total_typed_answers+" Total Wrong Answers->"+GlobalMethods.total_typed_wronganswers);

            List<Summary_Model> list_sub = Session.getInstance(this).getSubList(false);

            if (list_sub!=null)
            {
                list_sub.add(new Summary_Model(clearedLevel, MathsFactory.QUESTIONS_PER_LEVEL,lifeLinesUsed, GlobalMethods.total_typed_wronganswers,GlobalMethods.total_typed_answers,percentage, R.drawable.subtraction_icon, mins, session.getMode()));
                Session.getInstance(this).setSubList(list_sub);
            }
            else
            {
                GlobalMethods.summary_models_SubstractionList.add(new Summary_Model(clearedLevel, MathsFactory.QUESTIONS_PER_LEVEL,lifeLinesUsed, GlobalMethods.total_typed_wronganswers,GlobalMethods.total_typed_answers,percentage, R.drawable.subtraction_icon, mins, session.getMode()));
                Session.getInstance(this).setSubList(GlobalMethods.summary_models_SubstractionList);
            }
        }
        else if(gameType.name().equalsIgnoreCase("Multiplication"))
        {
            GlobalMethods.Log("Testing#     Multiplication-> Cleared Level->"+clearedLevel+" total number of questions->20"," total Attempts of user->"+GlobalMethods.total_typed_answers+" Total Wrong Answers->"+GlobalMethods.total_typed_wronganswers);

            List<Summary_Model> list_mul = Session.getInstance(this).getMulList(false);

            if (list_mul!=null)
            {
                list_mul.add(new Summary_Model(clearedLevel, MathsFactory.QUESTIONS_PER_LEVEL,lifeLinesUsed, GlobalMethods.total_typed_wronganswers,GlobalMethods.total_typed_answers,percentage, R.drawable.multiplication_icon, mins, session.getMode()));
                Session.getInstance(this).setMulList(list_mul);
            }
            else
            {
                GlobalMethods.summary_models_MultiplyList.add(new Summary_Model(clearedLevel, MathsFactory.QUESTIONS_PER_LEVEL,lifeLinesUsed, GlobalMethods.total_typed_wronganswers,GlobalMethods.total_typed_answers,percentage, R.drawable.multiplication_icon, mins, session.getMode()));
                Session.getInstance(this).setMulList(GlobalMethods.summary_models_MultiplyList);
            }
        }
        else if(gameType.name().equalsIgnoreCase("Division"))
        {
            GlobalMethods.Log("Testing#     Division-> Cleared Level->"+clearedLevel+" total number of questions->20"," total Attempts of user->"+GlobalMethods.total_typed_answers+" Total Wrong Answers->"+GlobalMethods.total_typed_wronganswers);

            List<Summary_Model> list_div = Session.getInstance(this).getDivList(false);

            if (list_div!=null)
            {
                list_div.add(new Summary_Model(clearedLevel, MathsFactory.QUESTIONS_PER_LEVEL,lifeLinesUsed, GlobalMethods.total_typed_wronganswers,GlobalMethods.total_typed_answers,percentage, R.drawable.devidation_icon, mins, session.getMode()));
                Session.getInstance(this).setDivList(list_div);
            }
            else
            {
                GlobalMethods.summary_models_DivisionList.add(new Summary_Model(clearedLevel, MathsFactory.QUESTIONS_PER_LEVEL,lifeLinesUsed, GlobalMethods.total_typed_wronganswers,GlobalMethods.total_typed_answers,percentage, R.drawable.devidation_icon, mins, session.getMode()));
                Session.getInstance(this).setDivList(GlobalMethods.summary_models_DivisionList);
            }
        }

        // The counters are cleared only after the summary record has been built from them; moving
        // this earlier would store zeros.
        GlobalMethods.total_typed_answers = 0;
        GlobalMethods.total_typed_wronganswers = 0;

        // Clears the timing fields so the next level's time starts from zero.
        GlobalMethods.on_return_time = 0;
        GlobalMethods.on_pause_time = 0;
        GlobalMethods.start_time = 0;
        GlobalMethods.end_time = 0;

        // Must run after the views above are bound, because it sets their images, colours and
        // visibility.
        setTheme();

        // nextLevel is only used in the log below; the launch computes clearedLevel + 1 again.
        final int nextLevel = (clearedLevel) + 1;
        // Opens the game at the next level and finishes this screen, so Back from the game does
        // not come back here.
        nextLevelButton.setOnClickListener(v -> {
            GlobalMethods.Log("Testing#     level change->",
                    "  Game_type->"+gameType.name()+"   Next Level No->"+(nextLevel));

            Session.getInstance(this);
            GameActivity.start(this, gameType, (clearedLevel)+1);

            finish();
        });
        // Opens settings and finishes this screen, so it is not kept in the back stack.
        img_settings_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LevelClearedActivity.this, Setting_Activity.class));
                finish();
            }
        });

        // Goes to the launch screen and finishes this one.
        img_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LaunchActivity.start(LevelClearedActivity.this);
                finish();
            }
        });

        // Runs last because it may open dialogs, and it needs gameType, clearedLevel and the bound
        // views set.
        listMedals();
    }

    /**
     * Theme 1 always uses dark backgrounds, white text and a hidden Lottie view. Theme 2 follows
     * getThemeChk: Light uses light backgrounds and black text, Dark shows the Lottie view with
     * white text. Any other theme value, or a theme-2 check that is neither Light nor Dark, leaves
     * the views unchanged.
     */
    private void setTheme() {
        session = Session.getInstance(this);
        int theme = GlobalMethods.getTheme(this);
        if (theme == 1) {
            // Only the Lottie view's visibility changes between the dark and light looks; the
            // background image is chosen by the seasonal theme name below.
            if (loottii_json_level.getVisibility() == View.VISIBLE) {
                loottii_json_level.setVisibility(View.GONE);
            }

            textView.setTextColor(Color.WHITE);

            // Each named seasonal theme has its own dark background, and only the Angry Birds
            // theme keeps tv_inspired visible.
            if (session.getTheme().equalsIgnoreCase("Diwali Theme")) {

                tv_inspired.setVisibility(View.GONE);
                img_main_level_cleared.setImageResource(R.drawable.bg_diwali_dark);
            } else if (session.getTheme().equalsIgnoreCase("Christmas Theme")) {

                tv_inspired.setVisibility(View.GONE);
                img_main_level_cleared.setImageResource(R.drawable.bg_christmas);
            } else if (session.getTheme().equalsIgnoreCase("New Year Theme")) {

                tv_inspired.setVisibility(View.GONE);
                img_main_level_cleared.setImageResource(R.drawable.bg_new_year_dark);
            } else if (session.getTheme().equalsIgnoreCase("Angry Birds Theme")) {

                tv_inspired.setVisibility(View.VISIBLE);
                img_main_level_cleared.setImageResource(R.drawable.bg_angry_birds_dark);
            } else if (session.getTheme().equalsIgnoreCase("Halloween Theme")) {

                tv_inspired.setVisibility(View.GONE);
                img_main_level_cleared.setImageResource(R.drawable.bg_halloween_dark);
            } else {

                tv_inspired.setVisibility(View.GONE);
                img_main_level_cleared.setImageResource(R.drawable.back_level_results_dark_new);
            }

        } else if (theme == 2) {
            // Under theme 2 the light or dark look comes from the stored check value, compared
            // without regard to case.
            if (session.getThemeChk().equalsIgnoreCase("Light")){
                if (loottii_json_level.getVisibility() == View.VISIBLE) {
                    loottii_json_level.setVisibility(View.GONE);
                }

                textView.setTextColor(Color.BLACK);

                if (session.getTheme().equalsIgnoreCase("Diwali Theme")) {

                    tv_inspired.setVisibility(View.GONE);
                    img_main_level_cleared.setImageResource(R.drawable.bg_diwali);
                } else if (session.getTheme().equalsIgnoreCase("Christmas Theme")) {

                    tv_inspired.setVisibility(View.GONE);
                    img_main_level_cleared.setImageResource(R.drawable.bg_christmas_day);
                } else if (session.getTheme().equalsIgnoreCase("New Year Theme")) {

                    tv_inspired.setVisibility(View.GONE);
                    img_main_level_cleared.setImageResource(R.drawable.bg_new_year);
                } else if (session.getTheme().equalsIgnoreCase("Angry Birds Theme")) {

                    tv_inspired.setVisibility(View.VISIBLE);
                    img_main_level_cleared.setImageResource(R.drawable.bg_angry_birds);
                } else if (session.getTheme().equalsIgnoreCase("Halloween Theme")) {

                    tv_inspired.setVisibility(View.GONE);
                    img_main_level_cleared.setImageResource(R.drawable.bg_halloween);
                } else {

                    tv_inspired.setVisibility(View.GONE);
                    img_main_level_cleared.setImageResource(R.drawable.bg_level_results_new);
                }
            }else if (session.getThemeChk().equalsIgnoreCase("Dark")){
                // Only the Dark branch makes the Lottie view visible; both other paths hide it.
                if(loottii_json_level.getVisibility() == View.GONE) {
                    loottii_json_level.setVisibility(View.VISIBLE);
                }

                textView.setTextColor(Color.WHITE);

                if (session.getTheme().equalsIgnoreCase("Diwali Theme")){

                    tv_inspired.setVisibility(View.GONE);
                    img_main_level_cleared.setImageResource(R.drawable.bg_diwali_dark);
                }
                else if (session.getTheme().equalsIgnoreCase("Christmas Theme")){

                    tv_inspired.setVisibility(View.GONE);
                    img_main_level_cleared.setImageResource(R.drawable.bg_christmas);
                }
                else if (session.getTheme().equalsIgnoreCase("New Year Theme")){

                    tv_inspired.setVisibility(View.GONE);
                    img_main_level_cleared.setImageResource(R.drawable.bg_new_year_dark);
                }
                else if (session.getTheme().equalsIgnoreCase("Angry Birds Theme")){

                    tv_inspired.setVisibility(View.VISIBLE);
                    img_main_level_cleared.setImageResource(R.drawable.bg_angry_birds_dark);
                }
                else if (session.getTheme().equalsIgnoreCase("Halloween Theme")){

                    tv_inspired.setVisibility(View.GONE);
                    img_main_level_cleared.setImageResource(R.drawable.bg_halloween_dark);
                }
                else{

                    tv_inspired.setVisibility(View.GONE);
                    img_main_level_cleared.setImageResource(R.drawable.back_level_results_dark_new);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the sound pool loaded in onCreate once the activity is destroyed.
        soundPool.close();
    }

    /**
     * Works in int before widening to long, so the result truncates toward zero; for example, 2 *
     * 100 / 3 gives 66. total must not be zero, or the division throws ArithmeticException.
     */
    public long calculatePercentage(int obtained, int total) {
        return obtained * 100 / total;
    }

    /**
     * Builds, saves and shows the medals newly earned for this game type, or goes straight to the
     * top-level-cleared dialog when there are none.
     */
    private void listMedals() {

        PlayerStateV3 state;
        // The awarded flag is set before the medals are listed, so a second clear of the same game
        // type returns early here. A failure to read the player state is rethrown as an unchecked
        // exception.
        try {
            state = PlayerStateV3.fromContext(this);
            if (state.medalsAlreadyAwarded(gameType)) {
                return;
            } else {
                state.setMedalsAwarded(gameType);
            }
        } catch (IOException e) {
            throw new RuntimeException("Accessing player state before listing medals failed", e);
        }

        // Asks Medals for the latest medals for this game type, based on the player state just
        // updated.
        List<Medal> latestMedals = Medals.getLatest(getResources(), state, gameType, this);


        // Each medal becomes a MedalMode with the bronze colour and a mode label. Any session mode
        // other than "Beginner Mode" (ignoring case) is labelled "Expert Mode".
        List<MedalMode> medalList = new ArrayList<>();
        for (int i=0; i<latestMedals.size(); i++)
        {
            if(Session.getInstance(LevelClearedActivity.this).getMode().equalsIgnoreCase("Beginner Mode"))
                medalList.add(new MedalMode(gameType.name(), MedalMode.Flavor.BRONZE.getColor(), latestMedals.get(i).getDescription(), "Beginner Mode"));
            else
                medalList.add(new MedalMode(gameType.name(), MedalMode.Flavor.BRONZE.getColor(), latestMedals.get(i).getDescription(), "Expert Mode"));

        }

        // Each medal is saved through its own DBExecutor, and a toast is shown for each insert
        // that reports back.
        for (int i = 0; i<medalList.size(); i++)
        {
            MedalMode ms = medalList.get(i);
            new DBExecutor(this, null).insertData(ms, new OnRecordInsertListener() {
                @Override
                public void onInsert(long id) {
                    Toast.makeText(LevelClearedActivity.this, "Record added successfully!", Toast.LENGTH_SHORT).show();
                }
            });

        }

        // A medal whose description contains "Beginner" or "Expert" (case-sensitive) adds the game
        // type's short tag to the stored medal list. A null list is replaced with a new one, and a
        // tag already present is not added again.
        for (int i=0; i<medalList.size(); i++)
        {
            if (medalList.get(i).getDescription().contains("Beginner") || medalList.get(i).getDescription().contains("Expert") ) {

                if (gameType.name().equalsIgnoreCase("Addition")) {

                    List<String> prefMedals = Session.getInstance(this).getMedalList();
                    if (prefMedals == null) {
                        List<String> prefList = new ArrayList<>();
                        prefList.add("Add");
                        Session.getInstance(this).setMedalList(prefList);
                    } else {
                        if (!prefMedals.contains("Add")) {
                            prefMedals.add("Add");
                            Session.getInstance(this).setMedalList(prefMedals);
                        }
                    }
                } else if (gameType.name().equalsIgnoreCase("Subtraction")) {

                    List<String> prefMedals = Session.getInstance(this).getMedalList();
                    if (prefMedals == null) {
                        List<String> prefList = new ArrayList<>();
                        prefList.add("Sub");
                        Session.getInstance(this).setMedalList(prefList);
                    } else {
                        if (!prefMedals.contains("Sub")) {
                            prefMedals.add("Sub");
                            Session.getInstance(this).setMedalList(prefMedals);
                        }
                    }
                } else if (gameType.name().equalsIgnoreCase("Multiplication")) {

                    List<String> prefMedals = Session.getInstance(this).getMedalList();
                    if (prefMedals == null) {
                        List<String> prefList = new ArrayList<>();
                        prefList.add("Mul");
                        Session.getInstance(this).setMedalList(prefList);
                    } else {
                        if (!prefMedals.contains("Mul")) {
                            prefMedals.add("Mul");
                            Session.getInstance(this).setMedalList(prefMedals);
                        }
                    }
                } else if (gameType.name().equalsIgnoreCase("Division")) {

                    List<String> prefMedals = Session.getInstance(this).getMedalList();
                    if (prefMedals == null) {
                        List<String> prefList = new ArrayList<>();
                        prefList.add("Div");
                        Session.getInstance(this).setMedalList(prefList);
                    } else {
                        if (!prefMedals.contains("Div")) {
                            prefMedals.add("Div");
                            Session.getInstance(this).setMedalList(prefMedals);
                        }
                    }
                }
            }

        }

        // With no medals, the top-level-cleared dialog opens at once for the next level. Otherwise
        // the list is shown and the medal dialogs start.
        if (medalList.isEmpty()) {
            GlobalMethods.showTopLevelClearedDialog(LevelClearedActivity.this,
                    gameType, clearedLevel + 1);
        } else {
            RecyclerView medalsList = findViewById(R.id.medalsList);
            medalsList.setVisibility(View.VISIBLE);
            // Each badge is sized at twice the big_text_size dimension in pixels.
            int badgeSize = getResources().getDimensionPixelSize(R.dimen.big_text_size) * 2;

            medalsList.setLayoutManager(new LinearLayoutManager(this));
            medalsList.setAdapter(new MedalsAdapter(this, badgeSize, medalList));
            showEarnedMedalDialog(medalList.iterator());
        }
    }


    /**
     * Takes the next medal from the iterator, plays the tada sound, and passes that medal with the
     * same iterator to GlobalMethods.ShowDialog. Once the iterator is empty it shows the
     * top-level-cleared dialog for clearedLevel + 1 instead.
     */
    public void showEarnedMedalDialog(final Iterator<MedalMode> latestMedals) {

        if (!latestMedals.hasNext()) {
            GlobalMethods.showTopLevelClearedDialog(this, gameType, clearedLevel + 1);
        } else {
            MedalMode medal = latestMedals.next();
            tada.play();
            Drawable drawable = getResources().getDrawable(R.drawable.medal, null);
            drawable.setColorFilter(medal.flavor, PorterDuff.Mode.SRC_ATOP);
            GlobalMethods.ShowDialog(medal.getDescription(), LevelClearedActivity.this, "Level_cleared", latestMedals,
                    clearedLevel + 1, gameType);
        }
    }

    @Override
    public void onBackPressed() {
        // Lets the default back handling run, then finishes the activity.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets life lines for the next level. onCreate has already read the old value before the
        // first onResume, so this level's record keeps its count.
        GlobalMethods.life_lines = 3;
        // setTheme runs on every resume as well as in onCreate, so a changed theme setting shows
        // up when the screen comes back to the foreground.
        setTheme();
    }


}
