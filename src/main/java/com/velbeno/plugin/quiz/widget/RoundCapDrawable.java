/*
 * Draws a horizontal pill-shaped bar inside the bounds: a flat background across the whole bounds,
 * then a body rectangle between two half-disc caps, then an optional outline. Setters store colors
 * and widths and request a redraw, and draw() reads them fresh each frame. For the Scale type the
 * drawn width follows the level, so a level change redraws. The alpha from setAlpha scales each
 * color's own alpha through applyColor.
 */
package com.velbeno.plugin.quiz.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * A bar with round caps: the body between the caps in the fill color (or shaded from startColor to
 * endColor), the caps in the cap color, an optional outline. A Scale drawable fills only the share
 * of its width that its level (0..10000) gives.
 */
public class RoundCapDrawable extends Drawable {

    public enum ProgressType { Full, Scale }

    /**
     * Public fields with no redraw of their own; both start at 0, so by default they are equal and
     * the body uses the flat fill color.
     */
    public int startColor;
    public int endColor;
    private final ProgressType mType;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mColor;
    private int mCapColor;
    private int mBackgroundColor;
    private int mStrokeColor;
    private float mStrokeWidth;
    /**
     * Range 0..255, multiplied into every color this drawable paints.
     */
    private int mAlpha = 255;

    public RoundCapDrawable() {
        this(ProgressType.Full);
    }

    public RoundCapDrawable(ProgressType type) {
        mType = type;
    }

    /**
     * Changes only the body; the caps keep mCapColor, which starts at 0 (fully transparent) until
     * setFillColor or setCapColor sets it.
     */
    public void setColor(int color) {
        mColor = color;
        invalidateSelf();
    }

    public void setFillColor(int color) {
        mColor = color;
        mCapColor = color;
        invalidateSelf();
    }

    public void setCapColor(int color) {
        mCapColor = color;
        invalidateSelf();
    }

    /**
     * A value of 0 means no background is painted.
     */
    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
        invalidateSelf();
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
        invalidateSelf();
    }

    /**
     * A width of 0 or less draws no outline.
     */
    public void setStrokeWidth(float width) {
        mStrokeWidth = width;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Example: bounds 200 wide at level 2500 give a bar 50 wide.
        float width = mType == ProgressType.Scale ? bounds.width() * getLevel() / 10000f : bounds.width();
        float radius = bounds.height() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        // Clears the shader left by the previous frame so the background is painted flat.
        mPaint.setShader(null);
        if (mBackgroundColor != 0) {
            applyColor(mBackgroundColor);
            canvas.drawRect(bounds, mPaint);
        }
        // A Scale bar at level 0 shows only the background.
        if (width <= 0) {
            return;
        }
        float left = bounds.left;
        float right = left + width;
        // Example: height 20 gives radius 10, so a width of 50 draws a body 30 wide between the
        // caps; a width of 15 falls to the single-oval branch.
        if (width > 2 * radius) {
            if (startColor != endColor) {
                // The gradient runs over the full drawn width, caps included, but the caps are
                // painted afterwards in the cap color, so only the body shows it.
                mPaint.setShader(new LinearGradient(left, 0, right, 0, startColor, endColor, Shader.TileMode.CLAMP));
                mPaint.setAlpha(mAlpha);
            } else {
                applyColor(mColor);
            }
            canvas.drawRect(left + radius, bounds.top, right - radius, bounds.bottom, mPaint);
            // Removed so the caps are painted in the flat cap color.
            mPaint.setShader(null);
            applyColor(mCapColor);
            mRect.set(left, bounds.top, left + 2 * radius, bounds.bottom);
            // Start 90 with sweep 180 fills the left half disc; the arc on the right starts at -90
            // for the right half.
            canvas.drawArc(mRect, 90, 180, true, mPaint);
            mRect.set(right - 2 * radius, bounds.top, right, bounds.bottom);
            canvas.drawArc(mRect, -90, 180, true, mPaint);
        } else {
            applyColor(mCapColor);
            mRect.set(left, bounds.top, right, bounds.bottom);
            canvas.drawOval(mRect, mPaint);
        }
        if (mStrokeWidth > 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mStrokeWidth);
            applyColor(mStrokeColor);
            // The stroke is centred on its path, so inset by half its width keeps it inside the
            // bounds, and the corner radius shrinks by the same amount to follow the caps.
            float half = mStrokeWidth / 2;
            mRect.set(left + half, bounds.top + half, right - half, bounds.bottom - half);
            canvas.drawRoundRect(mRect, radius - half, radius - half, mPaint);
        }
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    private void applyColor(int color) {
        mPaint.setColor(color);
        // Example: a color alpha of 128 with mAlpha 128 gives 128*128/255, which truncates to 64.
        mPaint.setAlpha(Color.alpha(color) * mAlpha / 255);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent in every case, since the caps and the alpha leave see-through
        // pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
