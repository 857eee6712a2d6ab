package com.velbeno.plugin.live.text;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.CharacterStyle;

/**
 * Styles live-room texts: the whole text, or each place a part of it occurs.
 */
public final class SpannableTextUtils {

    private SpannableTextUtils() {
    }

    /**
     * The text with every style over all of it.
     */
    public static SpannableStringBuilder applyStyles(CharSequence text, CharacterStyle... styles) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        for (CharacterStyle style : styles) {
            builder.setSpan(CharacterStyle.wrap(style), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * The text with the styles over each occurrence of match; an empty match styles nothing.
     */
    public static SpannableStringBuilder applyStylesToMatch(CharSequence text, CharacterStyle[] styles, String match) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        if (TextUtils.isEmpty(match)) {
            return builder;
        }
        String plain = builder.toString();
        for (int start = plain.indexOf(match); start >= 0; start = plain.indexOf(match, start + match.length())) {
            for (CharacterStyle style : styles) {
                builder.setSpan(CharacterStyle.wrap(style), start, start + match.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * The text with the one style over all of it.
     */
    public static SpannableStringBuilder buildSpannable(CharSequence text, CharacterStyle style) {
        return applyStyles(text, style);
    }
}
