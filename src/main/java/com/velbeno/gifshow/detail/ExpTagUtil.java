/*
 * Adds or strips a "$s" marker on one underscore-delimited segment of an exp tag. parseExpTag
 * locates the segment. Without a '/', it runs from the start to the first '_'. With a '/', it is
 * the part after the first '_' that follows the slash, up to the next '_' or the end. markExpTag
 * and removeExpTag then splice at the segment's end, and both log and return the input unchanged
 * when parsing fails.
 */
package com.velbeno.gifshow.detail;

import com.velbeno.utility.Log;

public final class ExpTagUtil {

    static final class ExpTagInfo {
        final String source;
        final int start;
        /**
         * Exclusive end of the segment in source; the marker is inserted or removed just before
         * it.
         */
        final int end;
        final boolean hasSuffix;

        public ExpTagInfo(String source, int start, int end, boolean hasSuffix) {
            this.source = source;
            this.start = start;
            this.end = end;
            this.hasSuffix = hasSuffix;
        }
    }

    public static String markExpTag(String expTag) {
        ExpTagInfo info = parseExpTag(expTag);
        if (info == null) {
            Log.d("exp_tag", "expTag=" + expTag);
        } else if (!info.hasSuffix) {
            // Example: "1_a/2_b_c" has segment "b" from 6 to 7, giving "1_a/2_b$s_c"; a tag whose
            // segment already ends in "$s" is returned as is.
            String head = expTag.substring(0, info.end);
            String tail = info.end < expTag.length() ? expTag.substring(info.end) : "";
            expTag = head + "$s" + tail;
        }
        return expTag;
    }

    public static String removeExpTag(String expTag) {
        ExpTagInfo info = parseExpTag(expTag);
        if (info == null) {
            Log.d("exp_tag", "expTag=" + expTag);
        } else if (info.hasSuffix) {
            String head = expTag.substring(0, info.end);
            String tail = info.end < expTag.length() ? expTag.substring(info.end) : "";
            // hasSuffix guarantees that head ends in "$s", so cutting its last two characters
            // removes exactly the marker.
            expTag = head.substring(0, head.length() - "$s".length()) + tail;
        }
        return expTag;
    }

    private static ExpTagInfo parseExpTag(String expTag) {
        ExpTagInfo expTagInfo = null;
        int slashIndex = expTag.indexOf('/');
        // Parsing returns null when the slash is the last character, when no '_' follows it, or
        // when that '_' is the last character.
        if (slashIndex != -1) {
            if (slashIndex < expTag.length() - 1) {
                String afterSlash = expTag.substring(slashIndex + 1);
                int underScoreIndex = afterSlash.indexOf('_');
                if (underScoreIndex != -1) {
                    if (underScoreIndex < afterSlash.length() - 1) {
                        String afterUnderScore = afterSlash.substring(underScoreIndex + 1);
                        int start = slashIndex + 1 + underScoreIndex + "_".length();
                        int nextUnderScoreIndex = afterUnderScore.indexOf('_');
                        if (nextUnderScoreIndex == -1) {
                            nextUnderScoreIndex = afterUnderScore.length();
                        } else {
                            afterUnderScore = afterUnderScore.substring(0, nextUnderScoreIndex);
                        }
                        int end = nextUnderScoreIndex + start;
                        boolean hasSuffix = afterUnderScore.endsWith("$s");
                        expTagInfo = new ExpTagInfo(expTag, start, end, hasSuffix);
                    }
                }
            }
        } else {
            int firstUnderScoreIndex = expTag.indexOf('_');
            String beforeFirstUnderscore = expTag;
            if (firstUnderScoreIndex == -1) {
                firstUnderScoreIndex = expTag.length();
            } else {
                beforeFirstUnderscore = expTag.substring(0, firstUnderScoreIndex);
            }
            boolean hasSuffix = beforeFirstUnderscore.endsWith("$s");
            expTagInfo = new ExpTagInfo(expTag, 0, firstUnderScoreIndex, hasSuffix);
        }
        return expTagInfo;
    }
}
