/*
 * InputFilter that weighs characters below 0x80 as 1 and all others as 2. filter totals the weight
 * of the existing text outside the replaced range, then admits new characters one by one while the
 * total stays within the limit. It returns null when all of them fit, or else the prefix that
 * does.
 */
package com.kwai.livepartner.live.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits input to a length where a full-width (non-ASCII) character counts twice.
 */
public class LengthLimitFilter implements InputFilter {
    private final int mMaxLength;

    public LengthLimitFilter(int maxLength) {
        mMaxLength = maxLength;
    }

    private static int weight(char c) {
        // Each half of a surrogate pair is 0x80 or above, so an emoji made of two chars weighs 4.
        return c < 0x80 ? 1 : 2;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = 0;
        // Characters in [dstart, dend) are being replaced, so they are left out of the total.
        for (int i = 0; i < dest.length(); i++) {
            if (i < dstart || i >= dend) {
                kept += weight(dest.charAt(i));
            }
        }
        int keep = start;
        while (keep < end) {
            int w = weight(source.charAt(keep));
            // Example with a limit of 10 and existing text "abcdef" (6): inserting "中文" adds 4 and
            // reaches 10, so it all fits; inserting "中文x" stops at x and keeps "中文".
            if (kept + w > mMaxLength) {
                break;
            }
            kept += w;
            keep++;
        }
        // Returning null tells the framework to use the source unchanged.
        if (keep == end) {
            return null;
        }
        return source.subSequence(start, keep);
    }
}
