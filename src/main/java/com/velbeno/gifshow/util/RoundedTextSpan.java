/*
 * A text span that replaces its range with a fixed label drawn over a rounded background. getSize
 * reserves the label width plus horizontal padding on both sides and the start and end margins.
 * draw fills a rounded rectangle trimmed to the text height inside the line and then draws the
 * label centred in it. Both methods set the shared Paint's text size, and draw also leaves the
 * text color on it.
 */
package com.velbeno.gifshow.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

import com.kwai.android.gzone.R;
import com.velbeno.utility.UiUtils;

/**
 * Draws its text on a rounded background, with margins on both sides.
 */
public final class RoundedTextSpan extends ReplacementSpan {
    /**
     * Fixed background color; no constructor argument changes it.
     */
    private int backgroundColor = 871411272;
    private int marginEnd;
    private int marginStart;
    private int paddingHorizontal;
    private float radius;
    private String text;
    private int textColor;
    private float textSize;
    private float verticalOffset;

    /**
     * The radius, text color and margins come from the arguments, while the text size always comes
     * from a dimension resource and the padding is 2dp on each side.
     */
    public RoundedTextSpan(Context context, String str, float f, int i, int i2, int i3) {
        this.radius = f;
        this.textColor = i;
        this.textSize = DimenUtils.getDimension(R.dimen.text_size_10);
        this.text = str;
        this.marginStart = i2;
        this.marginEnd = i3;
        this.paddingHorizontal = UiUtils.dpToPx(context, 2.0f);
        this.verticalOffset = 0.0f;
    }

    @Override
    public final int getSize(@NonNull Paint paint, CharSequence charSequence, int i, int i2, android.graphics.Paint.FontMetricsInt fontMetricsInt) {
        paint.setTextSize(this.textSize);
        // The width is truncated to int before the padding and margins are added; for example a
        // 30.7px label, 4px padding and margins of 6 and 6 give 30 + 8 + 12 = 50.
        return ((((int) paint.measureText(this.text)) + (this.paddingHorizontal * 2)) + this.marginStart) + this.marginEnd;
    }

    @Override
    public final void draw(@NonNull Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, @NonNull Paint paint) {
        paint.setTextSize(this.textSize);
        paint.setAntiAlias(true);
        RectF rectF = new RectF();
        rectF.left = (int) f + this.marginStart;
        android.graphics.Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        float f2 = this.verticalOffset;
        // Here i3, i4 and i5 are the line top, baseline and bottom; fontMetricsInt.top is
        // negative. Example: top 0, bottom 40, descent 5, top metric -25 gives i6 = 10, so the
        // rectangle spans 5 to 35.
        int i6 = ((i5 - i3) - fontMetricsInt.descent) + fontMetricsInt.top;
        // verticalOffset is set to 0 in the constructor and nothing here changes it, so these
        // terms add nothing.
        rectF.top = ((float) i3) + ((float) (i6 / 2)) - f2;
        rectF.bottom = ((float) i5) - ((float) (i6 / 2)) + f2;
        float paddingHorizontal = (float) (this.paddingHorizontal * 2);
        rectF.right = (rectF.left + ((float) ((int) paint.measureText(this.text)))) + paddingHorizontal;
        paint.setColor(this.backgroundColor);
        canvas.drawRoundRect(rectF, this.radius, this.radius, paint);
        paint.setColor(this.textColor);
        // Integer arithmetic: with ascent -20 and descent 5, (25 / 2 + -20) / 2 = -4, so the text
        // sits 4px above the line's baseline.
        f2 = ((((fontMetricsInt.descent - fontMetricsInt.ascent) / 2) + fontMetricsInt.ascent) / 2) - (this.verticalOffset / 2.0f);
        canvas.drawText(this.text, this.paddingHorizontal + f + this.marginStart, ((float) i4) + f2, paint);
    }
}
