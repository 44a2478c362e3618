/*
 * Stand-in for the ExplosionField library, which no package registry serves: a small working
 * replacement with only the members the app calls. A view over the activity's window in which a
 * bitmap bursts into particles of its own colours over the given bounds, then fades.
 */
package tyrantgit.explosionfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Each explode call samples the bitmap at the centres of a 12 by 12 grid, skips fully transparent
 * cells, and adds the result to the list that onDraw paints. A ValueAnimator moves that
 * explosion's progress from 0 to 1, redrawing every frame, and removes it at the end. Each
 * particle moves outward by its offset, drops up to the bounds' height along a quadratic curve,
 * shrinks to half its radius and fades to transparent.
 */
public class ExplosionField extends View {
    private static final int GRID = 12;

    private final List<Explosion> explosions = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();

    public ExplosionField(Context context) {
        super(context);
    }

    /** Lays a new field over the whole window of the activity. */
    public static ExplosionField attach2Window(Activity activity) {
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        ExplosionField field = new ExplosionField(activity);
        root.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return field;
    }

    /** Bursts the bitmap, drawn over bounds, into particles after startDelay, for duration ms. */
    public void explode(Bitmap bitmap, Rect bounds, long startDelay, long duration) {
        final Explosion explosion = new Explosion(bitmap, bounds);
        explosions.add(explosion);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.addUpdateListener(animation -> {
            explosion.progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                explosions.remove(explosion);
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Explosion explosion : explosions) {
            float p = explosion.progress;
            for (int i = 0; i < explosion.x.length; i++) {
                paint.setColor(explosion.color[i]);
                paint.setAlpha((int) (Color.alpha(explosion.color[i]) * (1 - p)));
                float x = explosion.x[i] + explosion.dx[i] * p;
                float y = explosion.y[i] + explosion.dy[i] * p + explosion.fall * p * p;
                canvas.drawCircle(x, y, explosion.radius * (1 - p / 2), paint);
            }
        }
    }

    private class Explosion {
        final float[] x, y, dx, dy;
        final int[] color;
        final float radius, fall;
        float progress;

        Explosion(Bitmap bitmap, Rect bounds) {
            List<float[]> particles = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            for (int row = 0; row < GRID; row++) {
                for (int col = 0; col < GRID; col++) {
                    int pixel = bitmap.getPixel(bitmap.getWidth() * col / GRID + bitmap.getWidth() / GRID / 2,
                            bitmap.getHeight() * row / GRID + bitmap.getHeight() / GRID / 2);
                    if (Color.alpha(pixel) == 0) continue;
                    float px = bounds.left + bounds.width() * (col + 0.5f) / GRID;
                    float py = bounds.top + bounds.height() * (row + 0.5f) / GRID;
                    // particles fly away from the centre, the outer ones furthest
                    float spread = 1.5f + random.nextFloat() * 2f;
                    particles.add(new float[]{px, py, (px - bounds.exactCenterX()) * spread, (py - bounds.exactCenterY()) * spread});
                    colors.add(pixel);
                }
            }
            x = new float[particles.size()];
            y = new float[particles.size()];
            dx = new float[particles.size()];
            dy = new float[particles.size()];
            color = new int[particles.size()];
            for (int i = 0; i < x.length; i++) {
                float[] particle = particles.get(i);
                x[i] = particle[0];
                y[i] = particle[1];
                dx[i] = particle[2];
                dy[i] = particle[3];
                color[i] = colors.get(i);
            }
            radius = Math.max(2f, Math.min(bounds.width(), bounds.height()) / (float) GRID);
            fall = bounds.height();
        }
    }
}
