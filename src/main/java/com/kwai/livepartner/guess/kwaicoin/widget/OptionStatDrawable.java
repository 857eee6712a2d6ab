/*
 * Draws a horizontal bar split into a left and a right segment. Each segment has its own linear
 * gradient and is clipped to a rounded outer end and a diagonal inner edge. The owning bar sets
 * the ratios, the fixed levels and the colors through package fields, then drives the Drawable
 * level from 0 to 10000. Each level or bounds change rebuilds leftRect and rightRect in
 * updateRects, and draw clips and fills them. The level grows the larger segment, and the smaller
 * one grows with it until it reaches its fixed level.
 */
package com.kwai.livepartner.guess.kwaicoin.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;

import com.velbeno.gifshow.util.DimenUtils;

public final class OptionStatDrawable extends Drawable {
    /**
     * One paint serves both segments; its shader is replaced before each segment is filled.
     */
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Copy of the bounds last seen by updateRects. It stays empty until the first bounds or level
     * change, and draw skips while it is empty.
     */
    private RectF bounds = new RectF();

    private RectF leftRect;

    private RectF rightRect;

    /**
     * Written by the owning bar before setLevel. updateRects compares them to choose which side
     * the level animates.
     */
    float leftRatio;
    float rightRatio;

    /**
     * Final levels of each segment, from 0 to 10000. updateRects uses the smaller side's value as
     * that segment's fixed edge.
     */
    int leftLevel;
    int rightLevel;

    /**
     * Each segment reaches inset minus 5 px past its level position, so the two rectangles overlap
     * where their slanted edges meet.
     */
    private int inset = DimenUtils.dpToPx(5f);

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Rounded caps and the diagonal seam leave pixels unpainted, so the result is never
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // Recomputes the rectangles at the current level so a resize keeps the fill where it was.
        updateRects(getLevel(), bounds);
    }

    @Override
    protected boolean onLevelChange(int level) {
        updateRects(level, getBounds());
        invalidateSelf();
        // Returning true tells Drawable the appearance changed, and invalidateSelf asks the host
        // to redraw.
        return true;
    }

    // Levels run from 0 to 10000 as a fraction of the bounds' width
    private void updateRects(int level, Rect bounds) {
        this.bounds.set(bounds.left, bounds.top, bounds.right, bounds.bottom);

        if (leftRatio >= rightRatio) {
            // With bounds 0..200, an inset of 10 px and levels 7500/2500, the final left edge
            // lands at 155 and the right segment starts at 145, a 10 px overlap.
            int left = (int) (bounds.left + bounds.width() * level / 10000f + inset - 5f);
            int right = bounds.right;
            leftRect = new RectF();
            leftRect.set(bounds.left, bounds.top, left, bounds.bottom);

            int rightLeft =(int) (bounds.right - bounds.width() * rightLevel / 10000f - inset + 5f);
            // While the left edge is small, the right start is pushed to bounds.right - left. At
            // level 0 the left edge is 5, so the right spans 195..200, and it widens in step until
            // it settles at 145.
            if (rightLeft < bounds.right - left) {
                rightLeft = bounds.right - left;
            }
            rightRect = new RectF();
            rightRect.set(rightLeft, bounds.top, right, bounds.bottom);

        } else {
            // Here the level moves both edges, and the left edge is capped at its fixed leftLevel
            // position. With leftLevel 2500 and level 7500 in the same 200 px bounds, left ends at
            // 55 and the right segment starts at 45.
            int left = (int) (bounds.left + bounds.width() * level / 10000f + inset - 5f);
            int leftLevelLeft =(int) (bounds.left + bounds.width() * leftLevel / 10000f + inset - 5f);
            if (leftLevelLeft < left) {
                left = leftLevelLeft;
            }
            int right = bounds.right;
            leftRect = new RectF();
            leftRect.set(bounds.left, bounds.top, left, bounds.bottom);

            int rightLeft =(int) (bounds.right - bounds.width() * level / 10000f - inset + 5f);
            rightRect = new RectF();
            rightRect.set(rightLeft, bounds.top, right, bounds.bottom);
        }
    }

    /**
     * Set by the owning bar: the first pair colors the left gradient and the second pair the
     * right.
     */
    int leftStartColor;
    int leftEndColor;
    int rightStartColor;
    int rightEndColor;

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Level 0 means no fill yet. Skipping it also means updateRects has already built both
        // rectangles before they are read.
        if (bounds.isEmpty() || getLevel() == 0) {
            return;
        }

        // The bar height serves as the diameter of each rounded cap.
        int r = (int) bounds.height();
        canvas.save();

        Path path = new Path();
        Path reverse = new Path();
        RectF valid = new RectF(0, 0, r, r);
        // A left half circle plus a rectangle up to leftRect.right form a bar with a rounded left
        // cap.
        path.addArc(valid, 90, 180);
        path.moveTo(r / 2, 0);
        path.lineTo(leftRect.right, 0);
        path.lineTo(leftRect.right, r);
        path.lineTo(r / 2, r);

        // A trapezoid whose right edge slants from (leftRect.right, 0) down to (leftRect.right -
        // r, r). Intersecting it with the capped bar gives the diagonal inner end.
        reverse.moveTo(0, 0);
        reverse.lineTo(leftRect.right, 0);
        reverse.lineTo(leftRect.right - r, r);
        reverse.lineTo(0, r);
        reverse.lineTo(0, 0);

        // Path.op exists from API 19; older versions get the same intersection by clipping twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            path.op(reverse, Path.Op.INTERSECT);
            canvas.clipPath(path);
        } else {
            canvas.clipPath(path);
            canvas.clipPath(reverse, Region.Op.INTERSECT);
        }

        // The gradient runs diagonally across leftRect's size, and CLAMP holds the end colors
        // beyond it. A corner radius of 0 draws a plain rectangle, so the shape comes from the
        // clip.
        Shader shader = new LinearGradient(0, 0, leftRect.width(), leftRect.height(),
                leftStartColor,
                leftEndColor, Shader.TileMode.CLAMP);

        paint.setShader(shader);
        canvas.drawRoundRect(leftRect, 0, 0, paint);

        // Restoring drops the left clip so it does not also cut the right segment.
        canvas.restore();

        r = (int) bounds.height();
        canvas.save();

        path = new Path();
        reverse = new Path();

        valid = new RectF(bounds.right - r, 0, bounds.right, r);
        // A right half circle at the bar's right end plus a rectangle back to x 0 give the rounded
        // right cap.
        path.addArc(valid, -90, 180);
        path.moveTo(rightRect.right - r / 2, r);
        path.lineTo(0, r);
        path.lineTo(0, 0);
        path.lineTo(rightRect.right - r / 2, 0);

        // The slanted left edge, from (rightRect.left + r, 0) to (rightRect.left, r), runs
        // parallel to the left segment's edge, so the two segments meet along one diagonal seam.
        reverse.moveTo(rightRect.left + r, 0);
        reverse.lineTo(rightRect.left, r);
        reverse.lineTo(rightRect.right, r);
        reverse.lineTo(rightRect.right, 0);
        reverse.lineTo(rightRect.left, 0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            path.op(reverse, Path.Op.INTERSECT);
            canvas.clipPath(path);
        } else {
            canvas.clipPath(path);
            canvas.clipPath(reverse, Region.Op.INTERSECT);
        }

        // This gradient starts at the right segment's left edge and ends at the full bounds width.
        shader = new LinearGradient(rightRect.left, 0, bounds.width(), bounds.height(),
                rightStartColor,
                rightEndColor, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawRoundRect(rightRect, 0, 0, paint);

        canvas.restore();
    }
}
