package com.velbeno.gifshow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A tab radio button that can carry a badge at its top right: the count when above zero, else a
 * plain dot when asked for one.
 */
public class IconifyRadioButton extends RadioButton {
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBadgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBadgeCount;
    private boolean mShowDot;

    public IconifyRadioButton(Context context) {
        this(context, null);
    }

    public IconifyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBadgePaint.setColor(0xFFFF3B30);
        mBadgeTextPaint.setColor(0xFFFFFFFF);
        mBadgeTextPaint.setTextAlign(Paint.Align.CENTER);
        mBadgeTextPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Shows the count as a badge when it is above zero; with no count, a dot when showDot is true.
     */
    public void setBadgeCount(int count, boolean showDot) {
        mBadgeCount = count;
        mShowDot = showDot;
        invalidate();
    }

    public int getBadgeCount() {
        return mBadgeCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        if (mBadgeCount > 0) {
            float radius = 8 * density;
            float cx = getWidth() - radius;
            canvas.drawCircle(cx, radius, radius, mBadgePaint);
            String text = mBadgeCount > 99 ? "99+" : String.valueOf(mBadgeCount);
            Paint.FontMetrics metrics = mBadgeTextPaint.getFontMetrics();
            canvas.drawText(text, cx, radius - (metrics.ascent + metrics.descent) / 2, mBadgeTextPaint);
        } else if (mShowDot) {
            float radius = 4 * density;
            canvas.drawCircle(getWidth() - radius, radius, radius, mBadgePaint);
        }
    }
}
