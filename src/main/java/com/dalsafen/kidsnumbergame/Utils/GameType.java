package com.dalsafen.kidsnumbergame.Utils;

/**
 * The four operations. topNumber is the largest operand a factory uses, topLevel the last level
 * (the one showTopLevelClearedDialog congratulates on). toString() stays the constant's name, as
 * LevelClearedActivity reads it back with valueOf.
 */
public enum GameType {
    ADDITION(10, "+", 22),
    SUBTRACTION(22, "-", 22),
    MULTIPLICATION(10, "\u00d7", 10),
    DIVISION(10, "\u00f7", 10);

    public final int topNumber;
    public final String prettyOperator;
    public final int topLevel;

    GameType(int topNumber, String prettyOperator, int topLevel) {
        this.topNumber = topNumber;
        this.prettyOperator = prettyOperator;
        this.topLevel = topLevel;
    }
}
