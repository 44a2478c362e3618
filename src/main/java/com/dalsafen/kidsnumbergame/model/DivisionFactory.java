/*
 * Lists division questions that always have whole-number answers by building each one from a
 * product. For a and b from 1 to DIVISION.topNumber, the question is (a*b) ÷ b and the answer is
 * a.
 */
package com.dalsafen.kidsnumbergame.model;

import com.dalsafen.kidsnumbergame.Utils.GameType;

import java.util.ArrayList;
import java.util.List;

class DivisionFactory extends MathsFactory {
    @Override protected List<Maths> listAllMathsForAllLevels() {
        List<Maths> maths = new ArrayList<>();
        for (int a = 1; a <= GameType.DIVISION.topNumber; a++) {
            for (int b = 1; b <= GameType.DIVISION.topNumber; b++) {
                int product = a * b;
                // For example, a=3 and b=4 give "12 ÷ 4", stored with a=12, b=4 and answer 3.
                maths.add(new Maths(product + " \u00f7 " + b, product, b,0, a));
            }
        }
        return maths;
    }

    @Override protected int compare(Maths first, Maths second) {
        // Sorted by divisor first, then by dividend.
        int comparableDivisor = Integer.compare(first.b, second.b);
        if (comparableDivisor != 0) return comparableDivisor;
        return Integer.compare(first.a, second.a);
    }
}
