/*
 * Runs non-empty text through the support library's EmojiCompat with no limit on emoji count, and
 * returns null or empty text unchanged.
 */
package com.velbeno.gifshow.util.emoji;

import android.support.text.emoji.EmojiCompat;

final class EmojiCompatHelper {
    EmojiCompatHelper() {
        super();
    }

    public static CharSequence processWithEmojiCompat(CharSequence text) {
        if(text != null) {
            int length = text.length();
            if((text.length() != 0) && length > 0) {
                text = EmojiCompat.get().process(text, 0, length, 2147483647, 0);
            }

            return text;
        }

        return null;
    }
}
