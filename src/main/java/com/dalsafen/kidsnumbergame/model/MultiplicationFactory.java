package com.dalsafen.kidsnumbergame.model;

import com.dalsafen.kidsnumbergame.Utils.GameType;

import java.util.ArrayList;
import java.util.List;

class MultiplicationFactory extends MathsFactory {
    /**
     * Every product a × b with both factors from 1 to topNumber.
     */
    @Override protected List<Maths> listAllMathsForAllLevels() {
        List<Maths> maths = new ArrayList<>();
        for (int a = 1; a <= GameType.MULTIPLICATION.topNumber; a++) {
            for (int b = 1; b <= GameType.MULTIPLICATION.topNumber; b++) {
                maths.add(new Maths(a + " \u00d7 " + b, a, b, 0, a * b));
            }
        }
        return maths;
    }

    /**
     * Questions are ordered by b first, then by a, so each level is one times table.
     */
    @Override protected int compare(Maths first, Maths second) {
        int compareableTable = Integer.compare(first.b, second.b);
        if (compareableTable != 0) return compareableTable;
        return Integer.compare(first.a, second.a);
    }
}
