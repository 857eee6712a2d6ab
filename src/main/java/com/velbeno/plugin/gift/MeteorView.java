/*
 * Draws a one-second burst of star bitmaps flying out from the view's center. Drawing happens only
 * while the package fields active and startTime are set. Each draw then spawns particles in
 * batches of eight during the first half second, places, scales and fades each one by its own age,
 * and asks for the next frame. After one second, stop hides the view and clears the particles.
 */
package com.velbeno.plugin.gift;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MeteorView extends View {
    private Bitmap bitmap;
    private Paint paint;
    private List<Particle> particles;
    boolean active;
    long startTime;
    private Matrix matrix = new Matrix();
    private Random random = new Random();
    /**
     * Distance a particle covers when fully grown, 60 dp, computed once for the class from the
     * application context.
     */
    private static final float radius = UiUtils.dpToPx(GifshowApplication.getAppContext(), 60);

    public MeteorView(Context context) {
        this(context, null);
    }

    public MeteorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeteorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        matrix = new Matrix();
        paint = new Paint();
        particles = new ArrayList<>();

        BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.livepage_giftslot_burststars);
        bitmap = bitmapDrawable.getBitmap();
    }

    public final void stop() {
        active = false;
        startTime = 0;
        setVisibility(GONE);
        particles.clear();
        invalidateView();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (active && startTime > 0) {
            long now = SystemClock.elapsedRealtime();
            if (now - startTime > 1000) {
                stop();
            } else {
                long dt = now - startTime;
                // Spawning runs only up to dt 500; the target count grows by eight every 250 ms,
                // so it is 8 below 250 ms, 16 below 500 ms and 24 at 500.
                if (1000 - dt >= 500) {
                    int count = ((int) (dt / 250) + 1) * 8;
                    while (particles.size() < count) {
                        Particle particle = new Particle();
                        // Slot index mod 8 times pi/4 gives eight directions 45 degrees apart,
                        // each jittered by up to half a slot either way.
                        particle.angle = (particles.size() % 8 + (random.nextFloat() - 0.5f)) * (float) (Math.PI) / 4;
                        particle.startTime = dt + 125f * (random.nextFloat() - 0.5f);
                        particles.add(particle);
                    }
                }

                for (Particle particle : particles) {
                    // Example: a particle started at 100 ms and drawn at dt 350 has progress 0.5,
                    // scale 0.15, distance 30 dp and alpha 127.
                    float progress = Math.min(1, (dt - particle.startTime) * 1.0f / 500);
                    float scale = progress * 0.3f;
                    float distance = progress * radius;
                    // Sin drives x and cos drives y, so angle 0 points straight down, and x is
                    // squeezed to 0.6 for a tall elliptical spread.
                    float x = (float) (Math.sin(particle.angle) * distance) * 0.6f + getWidth() / 2;
                    float y = (float) (Math.cos(particle.angle) * distance) + getHeight() / 2;
                    paint.setAlpha((int) ((1 - progress) * 255));
                    matrix.reset();
                    matrix.setScale(scale, scale);
                    canvas.save();
                    canvas.translate(x, y);
                    canvas.drawBitmap(bitmap, matrix, paint);
                    canvas.restore();
                }
                invalidateView();
            }
        }
    }

    final void invalidateView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postInvalidateOnAnimation();
        } else {
            postInvalidate();
        }
    }

    static final class Particle {
        float angle;
        float startTime;
    }
}
