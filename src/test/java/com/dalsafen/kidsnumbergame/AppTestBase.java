/*
 * Resets, before each Robolectric test, what a fresh app process would have. Every raw sound
 * resource is registered with ShadowMediaPlayer as an hour-long clip so that players can prepare
 * and play. Singletons and static game fields are put back to their start values. Helpers advance
 * the paused main looper by simulated time, poll for work done off the main thread, and collect
 * the visible text of a view tree.
 */
package com.dalsafen.kidsnumbergame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsafen.kidsnumbergame.Utils.GlobalMethods;
import com.dalsafen.kidsnumbergame.Utils.Session;
import com.dalsafen.kidsnumbergame.activities.LevelClearedActivity;
import com.dalsafen.kidsnumbergame.database.DatabaseClient;
import com.dalsafen.kidsnumbergame.helper.RateUsHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the device gives every start of the app: known sound clips, and the app's static state as
 * a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;

    @Before
    public void newProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each field of R.raw is a resource id; the android.resource URI built from it gives the
        // shadow player media info for the clip the app loads from that id.
        for (Field raw : R.raw.class.getFields()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                    + raw.getInt(null)), new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        }
        setStatic(Session.class, "session", null);
        // With instance null, the next DatabaseClient.getInstance builds a new client, so one
        // test's database does not carry into the next.
        setStatic(DatabaseClient.class, "instance", null);
        setStatic(LevelClearedActivity.class, "levelClearedActivity", null);
        GlobalMethods.selected_image_balloon = null;
        GlobalMethods.selected_image_balloon_tab = null;
        // Three chances is the start that the game tests count down from, to 2, 1 and 0.
        GlobalMethods.life_lines = 3;
        GlobalMethods.total_typed_wronganswers = 0;
        GlobalMethods.type_answer = 0;
        GlobalMethods.is_answered = false;
        GlobalMethods.fallingMaths = new ArrayList<>();
        GlobalMethods.summary_models_additionList.clear();
        RateUsHelper.rateusCounter = 0;
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static void idle(long ms) {
        // idleFor moves the main looper's clock forward and runs each task due within that span,
        // so game timers fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets background work (AsyncTask, Room) and the main looper run until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 10 ms real sleep, about 5 s. On timeout it returns silently and
        // leaves the caller's assertion to fail.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The texts a person sees on the screen, in layout order. */
    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or gone view hides its whole subtree, so the recursion stops there.
        if (view.getVisibility() != View.VISIBLE) return texts;
        // Empty TextViews are skipped, and Buttons are counted because they extend TextView. A
        // parent's text comes before its children's, which are visited in index order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    protected static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }
}
