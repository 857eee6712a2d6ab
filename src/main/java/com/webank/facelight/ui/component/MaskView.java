/*
 * Paints the whole view in one colour except for an oval hole. setMaskColor changes the colour and
 * setHole changes the oval, and each asks for a redraw; onDraw rebuilds the shape every time from
 * the view's current size.
 */
package com.webank.facelight.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * The coloured screen around the head frame; the liveness check flashes its colour.
 */
public final class MaskView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mHole;

    public MaskView(Context context) {
        super(context);
        mPaint.setColor(0xffffffff);
    }

    public final void setMaskColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    final void setHole(RectF hole) {
        mHole = hole;
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        Path path = new Path();
        // Under EVEN_ODD, points inside both the rectangle and the oval are covered twice and so
        // are left unpainted, which cuts the hole. With a null hole the whole view is filled.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mHole != null) {
            path.addOval(mHole, Path.Direction.CW);
        }
        canvas.drawPath(path, mPaint);
    }
}
