/*
 * Stand-in for the Bling confetti library, which no package registry serves: a small working
 * replacement with only the members the app calls. Shapes in the given colours, sizes, speeds and
 * rotations fall over the given view for the duration, then hide.
 */
package me.samlss.bling;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Random;

public class Bling {
    public static final int SHAPE_CIRCLE = 0;
    public static final int SHAPE_SQUARE = 1;
    public static final int SHAPE_TRIANGLE = 2;
    /** Any other shape type mixes the three. */
    public static final int SHAPE_MIXED = 4;

    private final Builder builder;
    private ConfettiView confettiView;

    private Bling(Builder builder) {
        this.builder = builder;
    }

    /** Drops the confetti over the view; shapeType is one of the SHAPE_ constants. */
    public void show(int shapeType) {
        if (confettiView != null) {
            builder.parent.removeView(confettiView);
        }
        confettiView = new ConfettiView(builder.parent.getContext(), shapeType);
        builder.parent.addView(confettiView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(builder.duration);
        animator.setInterpolator(builder.interpolator);
        animator.addUpdateListener(animation -> {
            confettiView.elapsedMs = (float) animation.getAnimatedValue() * builder.duration;
            confettiView.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (builder.autoHide) {
                    builder.parent.removeView(confettiView);
                    confettiView = null;
                }
            }
        });
        animator.start();
    }

    private class ConfettiView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final float[] startX, startY, radius, speed, rotation, rotationSpeed;
        private final int[] color, shape;
        float elapsedMs;

        ConfettiView(Context context, int shapeType) {
            super(context);
            int count = builder.shapeCount;
            Random random = new Random();
            startX = new float[count];
            startY = new float[count];
            radius = new float[count];
            speed = new float[count];
            rotation = new float[count];
            rotationSpeed = new float[count];
            color = new int[count];
            shape = new int[count];
            for (int i = 0; i < count; i++) {
                startX[i] = random.nextFloat();
                startY[i] = random.nextFloat();
                radius[i] = between(random, builder.minRadius, builder.maxRadius);
                speed[i] = between(random, builder.minSpeed, builder.maxSpeed);
                rotation[i] = between(random, builder.minRotation, builder.maxRotation);
                rotationSpeed[i] = between(random, builder.minRotationSpeed, builder.maxRotationSpeed);
                color[i] = builder.colors[random.nextInt(builder.colors.length)];
                shape[i] = shapeType <= SHAPE_TRIANGLE ? shapeType : random.nextInt(3);
            }
        }

        private float between(Random random, float low, float high) {
            return low + random.nextFloat() * (high - low);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth(), height = getHeight();
            for (int i = 0; i < startX.length; i++) {
                float span = height + 2 * radius[i];
                // each shape starts somewhere above the view and falls through it, over and over
                float y = (startY[i] * span + speed[i] * elapsedMs) % span - radius[i];
                float x = startX[i] * width;
                paint.setColor(color[i]);
                canvas.save();
                canvas.rotate(rotation[i] + rotationSpeed[i] * elapsedMs / 16f, x, y);
                float r = radius[i];
                if (shape[i] == SHAPE_CIRCLE) {
                    canvas.drawCircle(x, y, r, paint);
                } else if (shape[i] == SHAPE_SQUARE) {
                    canvas.drawRect(x - r, y - r / 2, x + r, y + r / 2, paint);
                } else {
                    path.reset();
                    path.moveTo(x, y - r);
                    path.lineTo(x + r, y + r);
                    path.lineTo(x - r, y + r);
                    path.close();
                    canvas.drawPath(path, paint);
                }
                canvas.restore();
            }
        }
    }

    public static class Builder {
        private final ViewGroup parent;
        private long duration = 3000;
        private int shapeCount = 30;
        private float minRadius = 8, maxRadius = 16;
        private float minSpeed = 0.1f, maxSpeed = 0.3f;
        private float minRotation = 0, maxRotation = 360;
        private float minRotationSpeed = -2, maxRotationSpeed = 2;
        private boolean autoHide = true;
        private int[] colors = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW};
        private Interpolator interpolator = new LinearInterpolator();

        public Builder(ViewGroup parent) {
            this.parent = parent;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setShapeCount(int shapeCount) {
            this.shapeCount = shapeCount;
            return this;
        }

        public Builder setRadiusRange(float minRadius, float maxRadius) {
            this.minRadius = minRadius;
            this.maxRadius = maxRadius;
            return this;
        }

        /** Pixels per millisecond. */
        public Builder setSpeedRange(float minSpeed, float maxSpeed) {
            this.minSpeed = minSpeed;
            this.maxSpeed = maxSpeed;
            return this;
        }

        /** Starting angles, in degrees. */
        public Builder setRotationRange(float minRotation, float maxRotation) {
            this.minRotation = minRotation;
            this.maxRotation = maxRotation;
            return this;
        }

        /** Degrees per frame of 16 ms. */
        public Builder setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
            this.minRotationSpeed = minRotationSpeed;
            this.maxRotationSpeed = maxRotationSpeed;
            return this;
        }

        public Builder setAutoHide(boolean autoHide) {
            this.autoHide = autoHide;
            return this;
        }

        public Builder setColors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public Bling build() {
            return new Bling(this);
        }
    }
}
