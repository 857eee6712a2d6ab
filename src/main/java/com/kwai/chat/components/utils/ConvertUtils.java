/*
 * Parses decimal integers after trimming surrounding whitespace, returning the caller's default
 * for null, blank or malformed text and for values outside the type's range.
 */
package com.kwai.chat.components.utils;

/**
 * Number parsing that falls back to a default instead of throwing.
 */
public final class ConvertUtils {
    private ConvertUtils() {
    }

    public static long parseLong(String text, long defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            // Integer.parseInt also throws NumberFormatException on overflow, so "2147483648"
            // gives the default rather than a wrapped value.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
