package com.webank.facelight.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The head frame's outline; its colour shows the detection state: grey while no face is found
 * (-1), blue once a face is held (0 and up).
 */
public final class FaceDetectView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FaceDetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6f);
        setState(-1);
    }

    public final void setState(int state) {
        mPaint.setColor(state < 0 ? 0xff999999 : 0xff409eff);
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        float width = getWidth() * 0.7f;
        float height = width * 1.25f;
        float left = (getWidth() - width) / 2f;
        float top = (getHeight() - height) / 2f;
        canvas.drawOval(left, top, left + width, top + height, mPaint);
    }
}
