package com.kuaishou.config.core.device.transport;

import android.util.Base64;

/**
 * Encodes a collected value for the report: Base64 (no wrap) of its UTF-8 bytes, "" for none.
 */
public final class StringEncoder {
    private StringEncoder() {
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return Base64.encodeToString(value.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String encode(boolean value) {
        return encode(String.valueOf(value));
    }
}
