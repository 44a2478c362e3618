/*
 * Checks the game's rules apart from its screens: each generated question's answer and wording,
 * how each operation's questions are split across levels and picked, per-operation and per-mode
 * progress in PlayerStateV3, the levels that award medals, and how a falling balloon moves and
 * ends. PlayerStateV3.fromContext is called anew after a change to show the change was stored and
 * not just held in one object.
 */
package com.dalsafen.kidsnumbergame.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.dalsafen.kidsnumbergame.AppTestBase;
import com.dalsafen.kidsnumbergame.Utils.Constants;
import com.dalsafen.kidsnumbergame.Utils.GameType;
import com.dalsafen.kidsnumbergame.Utils.Medal;
import com.dalsafen.kidsnumbergame.Utils.Medals;
import com.dalsafen.kidsnumbergame.Utils.Session;
import com.dalsafen.kidsnumbergame.playerstate.PlayerStateV3;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GameRulesTest extends AppTestBase {

    @Test
    public void everyQuestionHasTheRightAnswer() {
        for (GameType type : GameType.values()) {
            for (Maths m : MathsFactory.forType(type).listAllMathsForAllLevels()) {
                switch (type) {
                    case ADDITION:
                        // Addition sums all three operands a, b and c.
                        assertEquals(m.text, m.a + m.b + m.c, m.answer);
                        break;
                    case SUBTRACTION:
                        assertEquals(m.text, m.a - m.b, m.answer);
                        // Subtraction never yields a zero or negative answer.
                        assertTrue(m.text, m.answer > 0);
                        break;
                    case MULTIPLICATION:
                        assertEquals(m.text, m.a * m.b, m.answer);
                        break;
                    case DIVISION:
                        // Division questions must divide exactly before the quotient is compared.
                        assertEquals(m.text, 0, m.a % m.b);
                        assertEquals(m.text, m.a / m.b, m.answer);
                        break;
                }
                // The question text must begin with a and contain b.
                assertTrue(m.text, m.text.startsWith(String.valueOf(m.a)) && m.text.contains(String.valueOf(m.b)));
            }
        }
    }

    @Test
    public void levelsShareAllQuestionsInCompareOrder() {
        for (GameType type : GameType.values()) {
            MathsFactory factory = MathsFactory.forType(type);
            int total = factory.listAllMathsForAllLevels().size();
            List<Maths> joined = new ArrayList<>();
            for (int level = 1; level <= type.topLevel; level++) {
                // Each level's share must be non-empty, and a pick seeded with the level number is
                // repeatable and drawn only from that share.
                List<Maths> share = factory.listMathsForLevel(level);
                assertFalse(type + " level " + level, share.isEmpty());
                joined.addAll(share);
                List<Maths> picked = factory.pickMathsForLevel(level, new Random(level));
                assertEquals(MathsFactory.QUESTIONS_PER_LEVEL, picked.size());
                assertTrue(share.containsAll(picked));
            }
            // The shares together hold as many questions as the full list, and joined in level
            // order they never go backwards under compare.
            assertEquals(type.name(), total, joined.size());
            for (int i = 1; i < joined.size(); i++) {
                assertTrue(type + " at " + i, factory.compare(joined.get(i - 1), joined.get(i)) <= 0);
            }
        }
        // a level with 20 or more questions in its share asks each at most once
        List<Maths> picked = MathsFactory.forType(GameType.SUBTRACTION).pickMathsForLevel(3, new Random(1));
        assertEquals(20, picked.stream().map(Maths::toString).distinct().count());
    }

    @Test
    public void progressIsKeptPerOperationAndMode() throws Exception {
        PlayerStateV3.fromContext(app).setLevelCleared(GameType.ADDITION, 3);
        PlayerStateV3 state = PlayerStateV3.fromContext(app);
        // Clearing level 3 makes 4 the next level; medals stay unawarded until setMedalsAwarded is
        // called.
        assertEquals(4, state.getNextLevel(GameType.ADDITION));
        assertFalse(state.medalsAlreadyAwarded(GameType.ADDITION));
        assertEquals(1, state.getNextLevel(GameType.SUBTRACTION));
        state.setMedalsAwarded(GameType.ADDITION);
        assertTrue(PlayerStateV3.fromContext(app).medalsAlreadyAwarded(GameType.ADDITION));

        // Expert mode keeps its own progress, starting at level 1, and going back to Beginner
        // brings level 4 back.
        Session.getInstance(app).setMode(Constants.ExpertMode);
        assertEquals(1, PlayerStateV3.fromContext(app).getNextLevel(GameType.ADDITION));
        Session.getInstance(app).setMode(Constants.BeginnerMode);
        assertEquals(4, PlayerStateV3.fromContext(app).getNextLevel(GameType.ADDITION));
    }

    @Test
    public void losingTheLastChanceDemotesButNotBelowLevelOne() throws Exception {
        PlayerStateV3.fromContext(app).setLevelCleared(GameType.DIVISION, 1);
        // After clearing level 1 the next level is 2; one demotion brings it to 1, and a second
        // leaves it there.
        PlayerStateV3.fromContext(app).demote(GameType.DIVISION);
        assertEquals(1, PlayerStateV3.fromContext(app).getNextLevel(GameType.DIVISION));
        PlayerStateV3.fromContext(app).demote(GameType.DIVISION);
        assertEquals(1, PlayerStateV3.fromContext(app).getNextLevel(GameType.DIVISION));
    }

    /**
     * Each call clears the given level on the stored state and asks which medals that makes the
     * latest.
     */
    private List<Medal> medalsFor(GameType type, int clearedLevel) throws Exception {
        PlayerStateV3 state = PlayerStateV3.fromContext(app);
        state.setLevelCleared(type, clearedLevel);
        return Medals.getLatest(app.getResources(), state, type, app);
    }

    @Test
    public void medalsFallOnTheirLevelsAndNoneBetween() throws Exception {
        String[] words = {"Beginner", "Bronze", "Silver", "Gold", "Platinum", "Diamond", "Master", "Grand Master"};
        // Addition awards a medal every third level from 1 to 22; division's eight medal levels
        // skip 3 and 8.
        int[] additionLevels = {1, 4, 7, 10, 13, 16, 19, 22};
        int[] divisionLevels = {1, 2, 4, 5, 6, 7, 9, 10};
        for (int i = 0; i < words.length; i++) {
            List<Medal> medals = medalsFor(GameType.ADDITION, additionLevels[i]);
            assertEquals(1, medals.size());
            assertTrue(medals.get(0).getDescription(), medals.get(0).getDescription().startsWith(words[i] + " medal"));
            assertEquals(1, medalsFor(GameType.DIVISION, divisionLevels[i]).size());
        }
        // Levels between medal levels, such as addition 2 and division 3, award none.
        assertTrue(medalsFor(GameType.ADDITION, 2).isEmpty());
        assertTrue(medalsFor(GameType.DIVISION, 3).isEmpty());

        Session.getInstance(app).setMode(Constants.ExpertMode);
        // In Expert mode the first medal's description starts with Expert instead of Beginner.
        assertTrue(medalsFor(GameType.SUBTRACTION, 1).get(0).getDescription().startsWith("Expert"));
    }

    @Test
    public void aBalloonFallsAndDiesWhenAnsweredOrGone() {
        Bitmap balloon = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
        // The balloon's top starts at -20 and falls 0.1 per millisecond; 100 is the bound it must
        // pass to escape.
        FallingMaths falling = new FallingMaths(new Maths("1+1", 1, 1, 0, 2), balloon, 0, -20, 0.1f, 100);
        falling.stepMs(1000);
        // After 1000 ms the top is -20 + 0.1 × 1000 = 80.
        assertEquals(80, falling.getBounds().top);
        assertFalse(falling.isDead());
        // 250 ms more puts the top at 105, past 100, so the balloon has escaped and is dead.
        falling.stepMs(250);
        assertTrue(falling.hasEscaped());
        assertTrue(falling.isDead());

        FallingMaths popped = new FallingMaths(new Maths("2+2", 2, 2, 0, 4), balloon, 0, 0, 0.1f, 100);
        // Answering kills the balloon where it is, without counting it as escaped.
        popped.setAnswered();
        assertTrue(popped.isDead());
        assertFalse(popped.hasEscaped());
    }
}
