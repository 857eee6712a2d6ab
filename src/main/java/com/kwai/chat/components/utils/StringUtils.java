/*
 * Null-tolerant string helpers: each of them maps null to "", so callers can concatenate or
 * compare the results without null checks.
 */
package com.kwai.chat.components.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * String helpers of the chat components.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Trims the text; null becomes "".
     */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * A non-null object is turned into text with String.valueOf, so the number 12 gives "12".
     */
    public static String toSafeString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * URL-encodes as UTF-8; null becomes "".
     */
    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Form encoding: spaces become "+" and reserved characters become %XX, so "a b&c"
            // gives "a+b%26c".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so in practice this fallback that returns the text
            // unencoded is not reached.
            return text;
        }
    }
}
