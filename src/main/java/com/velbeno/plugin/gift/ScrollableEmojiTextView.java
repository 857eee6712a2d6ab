/*
 * Single-line emoji text view with no ellipsis that reports itself focused at all times. It
 * enables a horizontal fading edge except on one manufacturer matched by name.
 */
package com.velbeno.plugin.gift;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.widget.Scroller;

import com.velbeno.gifshow.widget.EmojiTextView;

import java.util.Locale;

/**
 * 一个只能通过滚动聚焦以显示其文本的 {@link android.widget.TextView}，且支持 Emoji。
 */
public final class ScrollableEmojiTextView extends EmojiTextView {
    private Scroller scroller;

    public ScrollableEmojiTextView(Context context) {
        super(context);
        setSingleLine();
        setEllipsize(null);
        if (!Build.MANUFACTURER.toLowerCase(Locale.US).contains("meizu")) {
            setHorizontalFadingEdgeEnabled(true);
        }
    }

    @Override
    public final boolean isFocused() {
        return true;
    }

    /**
     * Measures the plain text's glyph bounds with the current paint, ignoring spans, and returns
     * the width in pixels.
     */
    private int getTextWidth() {
        TextPaint textPaint = getPaint();
        Rect bounds = new Rect();
        String text = getText().toString();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    @Override
    public final void computeScroll() {
        super.computeScroll();
        if (scroller != null && !scroller.isFinished()) {
            // Once the current x reaches the final x, the animation is aborted so isFinished()
            // becomes true and later passes skip this check.
            if (scroller.getCurrX() == scroller.getFinalX()) {
                scroller.abortAnimation();
            }
        }
    }
}
