package com.velbeno.gifshow.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

/**
 * Shows a drawable in place of the text it spans; the text (for example an emoji code) stays in
 * the string. The drawable keeps its intrinsic size unless setSize is called, and sits on the
 * baseline, or in the middle of the line when verticalCenter is set.
 */
public class TextDrawableSpan extends ReplacementSpan {
    private final Drawable mDrawable;
    private final String mText;
    public boolean verticalCenter;

    public TextDrawableSpan(Drawable drawable, String text) {
        mDrawable = drawable;
        mText = text;
        mDrawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public Drawable getDrawable() {
        return mDrawable;
    }

    public String getText() {
        return mText;
    }

    public TextDrawableSpan setSize(int width, int height) {
        mDrawable.setBounds(0, 0, width, height);
        return this;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            fm.ascent = metrics.ascent;
            fm.descent = metrics.descent;
            fm.top = metrics.top;
            fm.bottom = metrics.bottom;
        }
        return mDrawable.getBounds().right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
            int bottom, @NonNull Paint paint) {
        int height = mDrawable.getBounds().height();
        float translateY;
        if (verticalCenter) {
            translateY = top + (bottom - top - height) / 2f;
        } else {
            translateY = y + paint.getFontMetricsInt().descent - height;
        }
        canvas.save();
        canvas.translate(x, translateY);
        mDrawable.draw(canvas);
        canvas.restore();
    }
}
