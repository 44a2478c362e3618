/*
 * Generates subtraction questions from every pair of numbers in 1..topNumber, writing each as a
 * sum minus one addend, and supplies their sort order.
 */
package com.dalsafen.kidsnumbergame.model;

import com.dalsafen.kidsnumbergame.Utils.GameType;

import java.util.ArrayList;
import java.util.List;

class SubtractionFactory extends MathsFactory {
    @Override
    protected List<Maths> listAllMathsForAllLevels() {
        List<Maths> q = new ArrayList<>();
        for (int a = 1; a <= GameType.SUBTRACTION.topNumber; a++) {
            for (int b = 1; b <= GameType.SUBTRACTION.topNumber; b++) {
                
                // Using the sum as the minuend keeps each answer a at least 1; for example, a=3
                // and b=2 give "5-2".
                int result = a + b;
                q.add(new Maths(result + "-" + b, result, b, 0, a));
            }
        }
        return q;
    }

    @Override
    protected int compare(Maths q1, Maths q2) {
        
        int result = Integer.compare(q1.b, q2.b);
        if (result != 0) {
            return result;
        }
        return Integer.compare(q1.a, q2.a);
    }
}
