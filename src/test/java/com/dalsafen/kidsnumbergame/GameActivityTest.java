/*
 * Drives GameActivity through its intent extras and the on-screen keypad under Robolectric's
 * paused looper. liveBalloon advances simulated time until the shared GlobalMethods.fallingMaths
 * list holds a balloon that is not dead. type then clicks its answer digit by digit and OK. The
 * tests cover clearing a 20-question level, counting a wrong answer, and the dialogs that follow a
 * balloon let go. They also cover ending the game after an ignored prompt and demotion when the
 * third chance is lost.
 */
package com.dalsafen.kidsnumbergame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.dalsafen.kidsnumbergame.Utils.GameType;
import com.dalsafen.kidsnumbergame.Utils.GlobalMethods;
import com.dalsafen.kidsnumbergame.activities.GameActivity;
import com.dalsafen.kidsnumbergame.activities.LaunchActivity;
import com.dalsafen.kidsnumbergame.activities.LevelClearedActivity;
import com.dalsafen.kidsnumbergame.model.FallingMaths;
import com.dalsafen.kidsnumbergame.playerstate.PlayerStateV3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class GameActivityTest extends AppTestBase {
    /**
     * Indexed by digit value, so DIGITS[d] is the key for d.
     */
    private static final int[] DIGITS = {R.id.key_0, R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4,
            R.id.key_5, R.id.key_6, R.id.key_7, R.id.key_8, R.id.key_9};
    private GameActivity game;

    private void play(GameType type, int level) {
        Intent intent = new Intent(app, GameActivity.class).putExtra("gameType", type.name()).putExtra("level", level);
        game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    private void type(int answer) {
        for (char digit : String.valueOf(answer).toCharArray()) {
            // Subtracting '0' turns a character into its value; for example, 42 clicks key_4 and
            // then key_2.
            game.findViewById(DIGITS[digit - '0']).performClick();
        }
        game.findViewById(R.id.key_ok).performClick();
    }

    private FallingMaths liveBalloon() {
        // Up to 100 steps of 40 ms, 4 s of simulated time. The first balloon not dead is returned,
        // so answered or escaped ones are passed over.
        for (int i = 0; i < 100; i++) {
            for (FallingMaths falling : GlobalMethods.fallingMaths) {
                if (!falling.isDead()) return falling;
            }
            idle(40);
        }
        throw new AssertionError("no balloon came");
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aLevelPlayedThroughTheKeypadIsCleared() throws Exception {
        play(GameType.MULTIPLICATION, 3);
        // Twenty correct answers, matching QUESTIONS_PER_LEVEL, clear the level.
        for (int i = 0; i < 20; i++) {
            type(liveBalloon().maths.answer);
        }
        assertTrue(game.isFinishing());
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(LevelClearedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("clearedLevel", 0));
        assertEquals("MULTIPLICATION", next.getStringExtra("gameType"));
        // The saved next level is the cleared level plus one, 3 + 1 = 4.
        assertEquals(4, PlayerStateV3.fromContext(app).getNextLevel(GameType.MULTIPLICATION));
        assertEquals(0, GlobalMethods.total_typed_wronganswers);
    }

    @Test
    public void aWrongAnswerIsCountedAndBackGoesHome() {
        play(GameType.ADDITION, 1);
        // Adding 100 makes the typed number certain to differ from the answer.
        type(liveBalloon().maths.answer + 100);
        assertEquals(1, GlobalMethods.total_typed_wronganswers);
        assertEquals("Right: 0 / 20", ((TextView) game.findViewById(R.id.tv_right)).getText().toString());
        game.onBackPressed();
        assertEquals(LaunchActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aBalloonLetGoCostsAChanceUntilItsAnswerIsTyped() {
        play(GameType.ADDITION, 1);
        FallingMaths first = liveBalloon();
        // Ten seconds of simulated time lets the balloon fall past the bottom unanswered, which
        // costs one of the three chances.
        idle(10_000);
        assertEquals(2, GlobalMethods.life_lines);
        Dialog lifeLine = ShadowDialog.getLatestDialog();
        // The chance dialog shows the missed question in the text=answer form of Maths.toString.
        assertEquals(first.maths.text + "=" + first.maths.answer, text(lifeLine, R.id.tv_dialog_message_lifeline));
        assertTrue(text(lifeLine, R.id.tv_mesage_lifeline).startsWith("1 chance remaining"));
        // Confirming the chance dialog opens a second dialog asking for the missed answer, and
        // play resumes only once that answer is typed.
        lifeLine.findViewById(R.id.img_ok_life_line).performClick();
        Dialog typeAnswer = ShadowDialog.getLatestDialog();
        assertEquals("Please Type " + first.maths.answer + " in below keyboard", text(typeAnswer, R.id.tv_dialog_message_type));
        typeAnswer.findViewById(R.id.img_ok_life_line).performClick();
        type(first.maths.answer);
        assertTrue(GlobalMethods.is_answered);
        assertEquals("Right: 1 / 20", ((TextView) game.findViewById(R.id.tv_right)).getText().toString());
        // play goes on: the next balloon falls again
        FallingMaths next = liveBalloon();
        int top = next.getBounds().top;
        idle(500);
        // The next balloon's top grows over 500 ms, which shows falling has started again after
        // the prompt.
        assertTrue(next.getBounds().top > top);
    }

    @Test
    public void aPromptLeftUnansweredTwiceEndsTheGameForGood() {
        play(GameType.ADDITION, 1);
        liveBalloon();
        idle(10_000);
        ShadowDialog.getLatestDialog().findViewById(R.id.img_ok_life_line).performClick();
        // The first pass confirms the type-answer prompt and waits 10 s without typing. The second
        // confirms the prompt shown again and waits once more, after which the Busy dialog
        // appears.
        for (int shown = 0; shown < 2; shown++) {
            ShadowDialog.getLatestDialog().findViewById(R.id.img_ok_life_line).performClick();
            idle(10_000);
        }
        Dialog busy = ShadowDialog.getLatestDialog();
        assertEquals("Busy!", text(busy, R.id.tv_top_dialog_title_lifeline));
        busy.findViewById(R.id.img_ok_life_line).performClick();
        assertTrue(game.isFinishing());
        assertEquals(LaunchActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // no prompt comes back over the finished game
        idle(10_000);
        // The same dialog is still the latest after another 10 s, so no later prompt was created.
        assertSame(busy, ShadowDialog.getLatestDialog());
        assertEquals(0, GlobalMethods.type_answer);
    }

    @Test
    public void theThirdLossDemotes() throws Exception {
        // Recording level 4 as cleared stores 5 as the next level, the level played here.
        PlayerStateV3.fromContext(app).setLevelCleared(GameType.SUBTRACTION, 4);
        play(GameType.SUBTRACTION, 5);
        // Each round lets a balloon escape and checks the chances left, 2 and then 1. It confirms
        // both dialogs and types the missed answer so play resumes.
        for (int chance = 2; chance >= 1; chance--) {
            FallingMaths gone = liveBalloon();
            idle(10_000);
            assertEquals(chance, GlobalMethods.life_lines);
            ShadowDialog.getLatestDialog().findViewById(R.id.img_ok_life_line).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.img_ok_life_line).performClick();
            type(gone.maths.answer);
        }
        // The third escape leaves 0 chances, and the stored next level drops from 5 to 4, one
        // lower as PlayerStateV3.demote computes, never below 1.
        idle(10_000);
        assertEquals(0, GlobalMethods.life_lines);
        assertEquals(4, PlayerStateV3.fromContext(app).getNextLevel(GameType.SUBTRACTION));
        assertEquals("Last chance lost. You have been demoted to level 4",
                text(ShadowDialog.getLatestDialog(), R.id.tv_mesage_lifeline));
        ShadowDialog.getLatestDialog().findViewById(R.id.img_ok_life_line).performClick();
        assertEquals(LaunchActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
