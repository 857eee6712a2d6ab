package com.velbeno.gifshow.gamelive.text;

import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a text in at most a few lines: a longer text is cut at the end of the last line with "…"
 * and the suffix (in the suffix colour, when one is given), and a tap either runs the caller's
 * listener or, without one, shows the whole text.
 */
public final class ExpandableTextUtils {
    static final String ELLIPSIS = "\u2026";

    private ExpandableTextUtils() {
    }

    /**
     * Binds once the view is laid out (its width is needed), in at most 5 lines; suffixColor 0
     * keeps the text's own colour.
     */
    public static void bind(TextView textView, String text, int suffixColor, String suffix, View.OnClickListener listener) {
        textView.setText(text);
        textView.post(new DelayedTextSetter(textView, text, 5, suffixColor, suffix, listener));
    }

    static void bind(TextView textView, String text, int maxLines, int suffixColor, String suffix, View.OnClickListener listener) {
        String fullText = text == null ? "" : text;
        String tail = ELLIPSIS + (suffix == null ? "" : suffix);
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        View.OnClickListener clickListener = listener;
        if (width > 0) {
            StaticLayout layout = new StaticLayout(fullText, textView.getPaint(), width,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            if (layout.getLineCount() > maxLines) {
                int end = layout.getLineEnd(maxLines - 1);
                String shown = fullText.substring(0, end);
                // Drops characters until the cut text and its tail fit in the lines allowed.
                while (shown.length() > 0 && new StaticLayout(shown + tail, textView.getPaint(), width,
                        Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false).getLineCount() > maxLines) {
                    shown = shown.substring(0, shown.length() - 1);
                }
                SpannableString cut = new SpannableString(shown + tail);
                if (suffixColor != 0) {
                    cut.setSpan(new ForegroundColorSpan(suffixColor), shown.length(), cut.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                textView.setText(cut);
                if (clickListener == null) {
                    clickListener = new TextClickListener(textView, fullText);
                }
                textView.setOnClickListener(clickListener);
                return;
            }
        }
        textView.setText(fullText);
        textView.setOnClickListener(clickListener);
    }

    static void expand(TextView textView, String text) {
        textView.setMaxLines(Integer.MAX_VALUE);
        textView.setEllipsize((TextUtils.TruncateAt) null);
        textView.setText(text);
        textView.setOnClickListener(null);
    }
}
