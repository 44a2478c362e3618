package com.dalsafen.kidsnumbergame.model;

/**
 * One question: its text as shown on a balloon, the operands it was built from and its answer.
 */
public class Maths {
    public final String text;
    public final int a;
    public final int b;
    public final int c;
    public final int answer;

    public Maths(String text, int a, int b, int c, int answer) {
        this.text = text;
        this.a = a;
        this.b = b;
        this.c = c;
        this.answer = answer;
    }

    @Override
    public String toString() {
        return text + "=" + answer;
    }
}
