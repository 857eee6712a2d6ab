package com.velbeno.plugin.guess.kcoin.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.view.Gravity;

/**
 * One-colour fill of an option statistics bar with round ends. The level (0..10000) is the filled
 * share of the width, grown from the side gravity names: Gravity.RIGHT (5) fills from the right,
 * anything else from the left. Level 5000 on a 200 px bar fills 100 px.
 */
public final class OptionStatDrawable extends android.graphics.drawable.Drawable {
    public int gravity = Gravity.LEFT;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF fillRect = new RectF();

    public final void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    protected final boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        float width = bounds.width() * getLevel() / 10000.0f;
        // Level 0 draws nothing.
        if (width <= 0 || bounds.isEmpty()) {
            return;
        }
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            fillRect.set(bounds.right - width, bounds.top, bounds.right, bounds.bottom);
        } else {
            fillRect.set(bounds.left, bounds.top, bounds.left + width, bounds.bottom);
        }
        float radius = bounds.height() / 2.0f;
        canvas.drawRoundRect(fillRect, radius, radius, paint);
    }

    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
