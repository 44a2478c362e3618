package com.dalsafen.kidsnumbergame.model;

import com.dalsafen.kidsnumbergame.Utils.GameType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Lists every question of one operation, sorts them with compare so the easiest come first, and
 * shares them out over the operation's levels in that order: level 1 gets the first share and
 * topLevel the last.
 */
public abstract class MathsFactory {
    public static final int QUESTIONS_PER_LEVEL = 20;

    private GameType gameType;
    private List<Maths> sorted;

    public static MathsFactory forType(GameType gameType) {
        MathsFactory factory;
        switch (gameType) {
            case ADDITION:
                factory = new AdditionFactory();
                break;
            case SUBTRACTION:
                factory = new SubtractionFactory();
                break;
            case MULTIPLICATION:
                factory = new MultiplicationFactory();
                break;
            default:
                factory = new DivisionFactory();
                break;
        }
        factory.gameType = gameType;
        return factory;
    }

    protected abstract List<Maths> listAllMathsForAllLevels();

    protected abstract int compare(Maths first, Maths second);

    /**
     * The level's share of the sorted questions. Levels past the top level get the top level's.
     */
    public List<Maths> listMathsForLevel(int level) {
        if (sorted == null) {
            sorted = listAllMathsForAllLevels();
            Collections.sort(sorted, this::compare);
        }
        int levels = gameType.topLevel;
        int index = Math.max(1, Math.min(level, levels)) - 1;
        return new ArrayList<>(sorted.subList(sorted.size() * index / levels, sorted.size() * (index + 1) / levels));
    }

    /**
     * The 20 questions of one play of the level, drawn from its share: each question once before
     * any comes again.
     */
    public List<Maths> pickMathsForLevel(int level, Random random) {
        List<Maths> share = listMathsForLevel(level);
        List<Maths> picked = new ArrayList<>();
        while (picked.size() < QUESTIONS_PER_LEVEL) {
            Collections.shuffle(share, random);
            picked.addAll(share.subList(0, Math.min(share.size(), QUESTIONS_PER_LEVEL - picked.size())));
        }
        return picked;
    }
}
