package com.velbeno.gifshow.widget;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.velbeno.gifshow.util.emoji.EmojiUtils;
import com.velbeno.gifshow.util.span.LinkSpanFormatter;

/**
 * How an emoji text view shows its text: flag 1 draws emoji as images, flag 2 makes mentions and
 * web addresses tappable. A view with customDisplay set formats its text itself.
 */
public class KSTextDisplayHandler {
    public static final int DISPLAY_EMOJI = 1;
    public static final int DISPLAY_LINK = 2;

    private int mDisplayFlags = DISPLAY_EMOJI;
    public boolean customDisplay;
    /** Set by the editor for mentions; the names are shown as written. */
    public boolean mShowUserAlias;

    public void setDisplayFlags(int flags) {
        mDisplayFlags = flags;
    }

    /** Text as it is shown: a copy for a plain text, the same object (spans set in place) for a Spannable. */
    CharSequence format(CharSequence text) {
        if (customDisplay || text == null || text.length() == 0) {
            return text;
        }
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableStringBuilder(text);
        if ((mDisplayFlags & DISPLAY_LINK) != 0) {
            new LinkSpanFormatter().format(spannable);
        }
        if ((mDisplayFlags & DISPLAY_EMOJI) != 0) {
            return EmojiUtils.replaceEmoji(spannable);
        }
        return spannable;
    }
}
