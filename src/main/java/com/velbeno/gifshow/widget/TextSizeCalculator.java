package com.velbeno.gifshow.widget;

import android.graphics.Paint;

/**
 * Finds the text size at which a text fits a width.
 */
public class TextSizeCalculator {
    private final Paint mPaint = new Paint();

    /**
     * The largest text size, in pixels and no larger than the paint's own, at which the text is
     * at most the given width wide.
     */
    public float calculate(Paint paint, int width, String text) {
        mPaint.set(paint);
        float size = paint.getTextSize();
        float textWidth = mPaint.measureText(text);
        if (width <= 0 || textWidth <= width) {
            return size;
        }
        size = size * width / textWidth;
        mPaint.setTextSize(size);
        while (size > 1 && mPaint.measureText(text) > width) {
            size -= 1;
            mPaint.setTextSize(size);
        }
        return size;
    }
}
