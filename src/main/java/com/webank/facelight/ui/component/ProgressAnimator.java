package com.webank.facelight.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The verification progress bar over the head frame: it grows from initHeight by up to endHeight
 * as progress goes from 0 to 1. A ProgressTimer moves it while the check runs; endProgress fills
 * it and then tells the listener.
 */
public final class ProgressAnimator extends View {
    public float progress;
    public ProgressTimer progressTimer;
    private float mInitHeight;
    private float mEndHeight;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressAnimator(Context context) {
        this(context, null);
    }

    public ProgressAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xff409eff);
    }

    public final void setInitHeight(float initHeight) {
        mInitHeight = initHeight;
    }

    public final void setEndHeight(float endHeight) {
        mEndHeight = endHeight;
    }

    public final void setProgress(float value) {
        progress = value;
        invalidate();
    }

    /** Stops the timer, shows the bar full and then calls the listener on the main thread. */
    public final void endProgress(final Listener listener) {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        setProgress(1.0f);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAnimationEnd();
            }
        });
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        float bottom = getHeight() - mInitHeight;
        float top = bottom - mEndHeight * progress;
        canvas.drawRect(0, top, getWidth(), bottom, mPaint);
    }

    public interface Listener {
        void onAnimationEnd();
    }
}
