package com.dalsafen.kidsnumbergame.model;

import android.content.res.Resources;
import android.graphics.Canvas;

// An object in the game world has some movement, via stepMs, and draws itself, via drawOn.
public interface GameObject {
    boolean isDead();
    /**
     * msDelta is the time that has passed since the previous step, in milliseconds.
     */
    void stepMs(long msDelta);
    void drawOn(Canvas canvas, Resources res);
}
