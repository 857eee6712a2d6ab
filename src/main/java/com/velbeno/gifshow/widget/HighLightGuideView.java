/*
 * Draws a dark translucent mask with a rounded hole in it. setHighLightArea stores the hole and
 * its corner radius and redraws. onDraw builds one even-odd path from the mask rectangle and the
 * hole, so the inside of the hole stays clear, then strokes a white border around the hole.
 */
package com.velbeno.gifshow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Guide overlay: dims mMaskRect (the whole view when unset) except one rounded highlight area,
 * and outlines that area unless mShowBorder is off.
 */
public class HighLightGuideView extends View {
    public Rect mMaskRect;
    public boolean mShowBorder = true;
    private final RectF mHighLightRect = new RectF();
    private float mRadius;
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public HighLightGuideView(Context context) {
        this(context, null);
    }

    public HighLightGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Black at alpha 0xB3, which is 179 of 255, about 70% opaque.
        this.mMaskPaint.setColor(Color.argb(0xB3, 0, 0, 0));
        this.mBorderPaint.setColor(Color.WHITE);
        this.mBorderPaint.setStyle(Paint.Style.STROKE);
        // A 2 dp border, converted to px with the screen density.
        this.mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public final void setHighLightArea(int left, int top, int right, int bottom, int radius) {
        this.mHighLightRect.set(left, top, right, bottom);
        this.mRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no mask rect, the mask covers the view's current size, read again on each draw.
        Rect mask = this.mMaskRect != null ? this.mMaskRect : new Rect(0, 0, getWidth(), getHeight());
        this.mPath.reset();
        // Even-odd fill leaves the region inside both shapes unpainted, which cuts the hole
        // without a separate clearing step.
        this.mPath.setFillType(Path.FillType.EVEN_ODD);
        this.mPath.addRect(new RectF(mask), Path.Direction.CW);
        // An empty rect, as before the first setHighLightArea call, adds no hole, so the whole
        // mask is dimmed and no border is drawn.
        if (!this.mHighLightRect.isEmpty()) {
            this.mPath.addRoundRect(this.mHighLightRect, this.mRadius, this.mRadius, Path.Direction.CW);
        }
        canvas.drawPath(this.mPath, this.mMaskPaint);
        if (this.mShowBorder && !this.mHighLightRect.isEmpty()) {
            canvas.drawRoundRect(this.mHighLightRect, this.mRadius, this.mRadius, this.mBorderPaint);
        }
    }
}
