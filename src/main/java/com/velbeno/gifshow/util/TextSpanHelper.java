/*
 * Turns a piece of text into a ReplacementSpan that draws a prebuilt StaticLayout. buildSpan
 * resolves size and paint, replaces emoji and lays the text out at one width. LayoutSpan later
 * draws that layout centered in the host line and re-measures it when the host text size differs.
 * The class also holds the pattern for @name(O digits) mentions.
 */
package com.velbeno.gifshow.util;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ReplacementSpan;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.util.emoji.EmojiUtils;

import java.util.regex.Pattern;

public final class TextSpanHelper {
    public static Pattern mentionPattern = Pattern.compile("(@[^@\\(]+?)\\(O(\\d+)\\)");

    /**
     * Inputs for buildSpan. The text size defaults to the text_size_14 dimension, and a
     * backgroundColor or shadowRadius of 0 means no background span and no shadow.
     */
    public static final class SpanParams {
        int backgroundColor = 0;
        int color;
        CharSequence text;
        private Resources resources;
        float shadowDx;
        float shadowDy;
        int shadowColor;
        float shadowRadius;
        int textSize;
        final String tag;

        public SpanParams(@android.support.annotation.NonNull Resources res, @android.support.annotation.NonNull String tag,
                @android.support.annotation.NonNull CharSequence text) {
            this.resources = res;
            this.text = text;
            this.textSize = res.getDimensionPixelSize(R.dimen.text_size_14);
            this.tag = tag;
        }
    }

    public static class LayoutSpan extends ReplacementSpan {
        private StaticLayout layout;
        private String tag;

        LayoutSpan(@android.support.annotation.NonNull StaticLayout layout, String tag) {
            this.layout = layout;
            this.tag = tag;
        }

        /**
         * Draws at x and at the line's top, pushed down by half the spare height. For example, top
         * 0, bottom 40 and a 30-pixel layout give an offset of 5; a taller layout is drawn from
         * top with no offset.
         */
        public void draw(@android.support.annotation.NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @android.support.annotation.NonNull Paint paint) {
            canvas.save();
            // Center the layout vertically when it is shorter than the line.
            int offsetH = 0;
            if (this.layout.getHeight() < bottom - top) {
                offsetH = ((bottom - top) - this.layout.getHeight()) / 2;
            }
            canvas.translate(x, (float) (offsetH + top));
            this.layout.draw(canvas);
            canvas.restore();
        }

        /**
         * Keeps the layout's paint in step with the host paint. When the text sizes differ, it
         * copies size, density, scale, typeface and bold, and rebuilds the layout only if the new
         * desired width differs from the current one. The font metrics are not changed, so the
         * line height stays the host's, and the returned width is the layout's width.
         */
        public int getSize(@android.support.annotation.NonNull Paint paint, CharSequence csq, int istart, int iend, Paint.FontMetricsInt fm) {
            TextPaint textPaint = this.layout.getPaint();
            if (textPaint.getTextSize() != paint.getTextSize()) {
                textPaint.setTextSize(paint.getTextSize());
                if (paint instanceof TextPaint) {
                    textPaint.density = ((TextPaint) paint).density;
                }
                textPaint.setTextScaleX(paint.getTextScaleX());
                textPaint.setTextAlign(Paint.Align.LEFT);
                textPaint.setTypeface(paint.getTypeface());
                textPaint.setFakeBoldText(paint.isFakeBoldText());
                float desiredWidth = StaticLayout.getDesiredWidth(this.layout.getText(), textPaint);
                int width = (int) Math.ceil((double) desiredWidth);
                if (width != this.layout.getWidth()) {
                    StaticLayout.Builder builder = StaticLayout.Builder.obtain(this.layout.getText(), 0, this.layout.getText().length(), textPaint, width);
                    builder.setIncludePad(true);
                    this.layout = builder.build();
                }
            }
            return this.layout.getWidth();
        }
    }

    public static LayoutSpan buildSpan(Resources res, String tag, CharSequence text, int color) {
        SpanParams params = new SpanParams(res, tag, text);
        params.color = color;

        TextPaint textPaint = new TextPaint(1);
        textPaint.setTextSize((float) params.textSize);

        Spannable spannable;
        // A Spannable input is used as is, so emoji replacement and the background span change the
        // caller's object; any other text is copied into a SpannableString.
        if (params.text instanceof Spannable) {
            spannable = (Spannable) params.text;
        } else {
            spannable = new SpannableString(params.text);
        }

        EmojiUtils.replaceEmojiLegacy(spannable);
        // The layout width is the text's desired width, or the text size in pixels when that width
        // is under 1, so empty text still gets a width of one text size.
        float maxWidth = StaticLayout.getDesiredWidth(spannable, textPaint);
        if (maxWidth < 1.0f) {
            maxWidth = (float) params.textSize;
        }
        if (params.backgroundColor != 0) {
            spannable.setSpan(new BackgroundColorSpan(params.backgroundColor), 0, spannable.length(), 33);
        }

        textPaint.setColor(params.color);
        textPaint.setStyle(Paint.Style.FILL);
        if (params.shadowRadius > 0.0f) {
            textPaint.setShadowLayer(params.shadowRadius, params.shadowDx, params.shadowDy, params.shadowColor);
        }

        // The width is rounded up to whole pixels so the measured text fits in the layout.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(spannable, 0, spannable.length(), textPaint, (int) Math.ceil((double) maxWidth));
        builder.setIncludePad(true);

        return new LayoutSpan(builder.build(), params.tag);
    }
}
