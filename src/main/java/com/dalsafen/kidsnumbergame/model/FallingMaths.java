/*
 * Models one falling balloon for the game loop. stepMs moves it down by speed times elapsed
 * milliseconds, and isDead tells the loop when to drop it. hasEscaped tells a balloon that was let
 * go apart from one that was answered. drawOn paints the bitmap with the question text centred on
 * it.
 */
package com.dalsafen.kidsnumbergame.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dalsafen.kidsnumbergame.R;

/**
 * One balloon carrying one question. It falls at a steady speed and is dead once its question was
 * answered or it has fallen past the bottom of the play area.
 */
public class FallingMaths implements GameObject {
    public final Maths maths;
    private final Bitmap balloon;
    private final float x;
    private float y;
    private final float pxPerMs;
    private final float bottom;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean answered;

    public FallingMaths(Maths maths, Bitmap balloon, float x, float y, float pxPerMs, float bottom) {
        this.maths = maths;
        this.balloon = balloon;
        this.x = x;
        this.y = y;
        this.pxPerMs = pxPerMs;
        this.bottom = bottom;
    }

    public void setAnswered() {
        answered = true;
    }

    public boolean isAnswered() {
        return answered;
    }

    /**
     * True once the balloon has left the play area unanswered.
     */
    public boolean hasEscaped() {
        // The answered test comes first, so an answered balloon that later drops past bottom still
        // never counts as escaped.
        return !answered && y > bottom;
    }

    @Override
    public boolean isDead() {
        return answered || y > bottom;
    }

    @Override
    public void stepMs(long msDelta) {
        // For example, at 0.2 px per ms a 40 ms step moves the balloon 8 px; y is not clamped at
        // bottom.
        y += pxPerMs * msDelta;
    }

    public Rect getBounds() {
        // A new Rect is built on each call, with x and y truncated to whole pixels and sized to
        // the bitmap.
        return new Rect((int) x, (int) y, (int) x + balloon.getWidth(), (int) y + balloon.getHeight());
    }

    public Bitmap getBitmap() {
        return balloon;
    }

    @Override
    public void drawOn(Canvas canvas, Resources res) {
        canvas.drawBitmap(balloon, x, y, null);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(res.getDimension(R.dimen.big_text_size));
        float textX = x + balloon.getWidth() / 2f;
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs sit on the balloon's middle rather than on it.
        float textY = y + balloon.getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        // The stroke pass is drawn first and the fill over it, which leaves a black outline of the
        // stroke width around white text.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(res.getDisplayMetrics().density * 3);
        paint.setColor(Color.BLACK);
        canvas.drawText(maths.text, textX, textY, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawText(maths.text, textX, textY, paint);
    }
}
