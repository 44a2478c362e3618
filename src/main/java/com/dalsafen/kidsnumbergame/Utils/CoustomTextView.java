/*
 * Draws an outline around a TextView's text. Stroke settings come from XML attributes in init or
 * from setStroke. onDraw paints the normal filled text first. When a stroke colour has been set,
 * it repaints the same text in stroke style and that colour, then restores the paint and the
 * original text colour.
 */
package com.dalsafen.kidsnumbergame.Utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalsafen.kidsnumbergame.R;

public class CoustomTextView extends TextView {

    private float strokeWidth;
    /**
     * Boxed so that null means no outline; onDraw skips the second pass until a stroke colour is
     * set.
     */
    private Integer strokeColor;
    private Paint.Join strokeJoin;
    private float strokeMiter;

    public CoustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CoustomTextView(Context context) {
        super(context);
        init(null);
    }

    public CoustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CoustomTextView);
            // The presence of strokeColor turns the outline on; width, miter and join are ignored
            // when it is missing.
            if (a.hasValue(R.styleable.CoustomTextView_strokeColor)) {
                // When not given, width defaults to 1 px and miter to 10, and the dimensions are
                // rounded to whole pixels.
                float strokeWidth = a.getDimensionPixelSize(R.styleable.CoustomTextView_strokeWidth, 1);
                int strokeColor = a.getColor(R.styleable.CoustomTextView_strokeColor, Color.BLACK);
                float strokeMiter = a.getDimensionPixelSize(R.styleable.CoustomTextView_strokeMiter, 10);
                Paint.Join strokeJoin = null;
                // Join values 0, 1 and 2 map to miter, bevel and round; any other value leaves
                // join null.
                switch (a.getInt(R.styleable.CoustomTextView_strokeJoinStyle, 0)) {
                    case 0:
                        strokeJoin = Paint.Join.MITER;
                        break;
                    case 1:
                        strokeJoin = Paint.Join.BEVEL;
                        break;
                    case 2:
                        strokeJoin = Paint.Join.ROUND;
                        break;
                }

                setStroke(strokeWidth, strokeColor, strokeJoin, strokeMiter);
            }
            // Recycled on both paths, since the array is obtained whenever attrs is non-null.
            a.recycle();
        }
    }

    /* Color is an ARGB int.
       Join is Paint.Join.MITER, Paint.Join.ROUND or Paint.Join.BEVEL*/
    public void setStroke(float width, int color, Paint.Join join, float miter) {
        // Only stores the values and requests no redraw, so a change shows on the next draw.
        strokeWidth = width;
        strokeColor = color;
        strokeJoin = join;
        strokeMiter = miter;

    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Saved before the paint is altered, so it can be restored after the outline pass.
        int textColor = getCurrentTextColor();

        // Draw the text a second time as an outline in the stroke colour
        if (strokeColor != null) {
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(strokeJoin);
            paint.setStrokeMiter(strokeMiter);
            // The outline takes its colour from the text colour, so the stroke colour is swapped
            // in for the second draw.
            setTextColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);

            super.onDraw(canvas);
            // Restoring the fill style and text colour leaves the shared paint as the next normal
            // draw expects; without this, later text would be drawn hollow.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(textColor);
        }

    }
}
