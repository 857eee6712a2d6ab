/*
 * Draws one translucent white band a quarter of the view wide, placed from the uptime clock
 * instead of stored state, and asks for another frame after each draw so the sweep keeps moving.
 */
package com.velbeno.gifshow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading strip: a light band sweeps across it again and again while the view is shown
 * (e.g. while a live stream buffers).
 */
public class LoopBackgroundView extends View {
    static final long LOOP_MILLIS = 1200;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LoopBackgroundView(Context context) {
        this(context, null);
    }

    public LoopBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(0x80, 0xFF, 0xFF, 0xFF));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // An unsized or hidden view draws nothing and stops asking for frames, so the sweep
        // resumes only when something else redraws it.
        if (width == 0 || getVisibility() != VISIBLE) {
            return;
        }
        float progress = (SystemClock.uptimeMillis() % LOOP_MILLIS) / (float) LOOP_MILLIS;
        float bandWidth = width / 4f;
        // Progress runs 0 to 1 every 1200 ms, taking the band from just off the left edge to just
        // off the right; e.g. width 400 at progress 0.5 gives left = -100 + 0.5 * 500 = 150.
        float left = -bandWidth + progress * (width + bandWidth);
        canvas.drawRect(left, 0, left + bandWidth, getHeight(), paint);
        postInvalidateOnAnimation();
    }
}
