/*
 * Lists every addition question: all two-term sums a+b, then all three-term sums a+b+c. Each term
 * runs from 1 to GameType.ADDITION.topNumber. compare orders the questions by their smaller, then
 * larger, first two operands.
 */
package com.dalsafen.kidsnumbergame.model;

import com.dalsafen.kidsnumbergame.Utils.GameType;

import java.util.ArrayList;
import java.util.List;

class AdditionFactory extends MathsFactory {

    int num_a=0,num_b=0;
    @Override protected List<Maths> listAllMathsForAllLevels() {
        List<Maths> maths = new ArrayList<>();
        for (int a = 1; a <= GameType.ADDITION.topNumber; a++) {
            for (int b = 1; b <= GameType.ADDITION.topNumber; b++) {
                // The third operand is passed as 0 for a two-term sum.
                maths.add(new Maths(a + "+" + b, a, b,0, a + b));
            }
        }

        for (int a = 1; a <= GameType.ADDITION.topNumber; a++) {
            for (int b = 1; b <= GameType.ADDITION.topNumber; b++) {
                for (int c = 1; c <= GameType.ADDITION.topNumber; c++) {

                    maths.add(new Maths(a + "+" + b + "+" + c, a, b, c, a+ b + c));
                }
            }
        }
        return maths;
    }

    @Override protected int compare(Maths first, Maths second) {
        // Only a and b are compared. So 3+5 and 5+3 tie, and any three-term sum starting with
        // those two terms ties with them whatever its c.
        int comparableMin = Integer.compare(Math.min(first.a, first.b), Math.min(second.a, second.b));
        if (comparableMin != 0) return comparableMin;
        return Integer.compare(Math.max(first.a, first.b), Math.max(second.a, second.b));
    }
}
