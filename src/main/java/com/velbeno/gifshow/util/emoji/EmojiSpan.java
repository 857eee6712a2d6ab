/*
 * Span that shows an emoji drawable scaled to the surrounding font's height; getSize sizes the
 * drawable and reports the font's own metrics.
 */
package com.velbeno.gifshow.util.emoji;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.velbeno.gifshow.widget.TextDrawableSpan;

public final class EmojiSpan extends TextDrawableSpan {
    private float scale;
    /**
     * -1 marks the size as unmeasured, so later getSize calls reuse the first paint's result.
     */
    private short width;
    private short height;
    private final Paint.FontMetricsInt fontMetrics;
    private Drawable drawable;

    public EmojiSpan(Drawable drawable, String text) {
        super(drawable, text);
        this.fontMetrics = new Paint.FontMetricsInt();
        this.width = -1;
        this.height = -1;
        this.scale = 1f;
        this.drawable = drawable;
    }

    @Override
    public final int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Scales the drawable once to the font height
        if(this.width < 0) {
            paint.getFontMetricsInt(this.fontMetrics);
            // E.g. ascent -28 and descent 7 give 35, so a 70-pixel-high drawable gets scale 0.5
            // and a 70x70 image becomes 35x35.
            this.scale = (((float)Math.abs(this.fontMetrics.descent - this.fontMetrics.ascent))) * 1f / (((float)this.drawable.getIntrinsicHeight()));
            this.height = ((short)(this.drawable.getIntrinsicHeight() * this.scale));
            this.width = ((short)(this.drawable.getIntrinsicWidth() * this.scale));
            this.drawable.setBounds(0, 0, ((int)this.width), ((int)this.height));
        }

        // Copying the font's metrics keeps the line height unchanged by the emoji.
        if(fm != null) {
            fm.ascent = this.fontMetrics.ascent;
            fm.descent = this.fontMetrics.descent;
            fm.top = this.fontMetrics.top;
            fm.bottom = this.fontMetrics.bottom;
        }

        return ((int)this.width);
    }
}
