package com.velbeno.gifshow.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that outlines its text: the text is drawn once as a stroke in the stroke colour,
 * then filled in its own colour on top.
 */
public class StrokedTextView extends TextView {
    private int mStrokeColor;
    private boolean mDrawingStroke;

    public StrokedTextView(Context context) {
        this(context, null);
    }

    public StrokedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 0 (fully transparent) draws no outline. */
    public void setStrokeColor(int strokeColor) {
        mStrokeColor = strokeColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mStrokeColor != 0) {
            Paint paint = getPaint();
            ColorStateList textColor = getTextColors();
            Paint.Style style = paint.getStyle();
            float width = paint.getStrokeWidth();
            mDrawingStroke = true;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            setTextColor(mStrokeColor);
            super.onDraw(canvas);
            paint.setStyle(style);
            paint.setStrokeWidth(width);
            setTextColor(textColor);
            mDrawingStroke = false;
        }
        super.onDraw(canvas);
    }

    @Override
    public void invalidate() {
        // Changing the colour for the stroke pass must not start another draw.
        if (!mDrawingStroke) {
            super.invalidate();
        }
    }
}
