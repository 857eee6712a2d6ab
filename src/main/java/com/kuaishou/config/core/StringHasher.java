package com.kuaishou.config.core;

import java.security.MessageDigest;

/**
 * MD5 of a string as lower-case hex; the device-info hash the egid cache is keyed on.
 */
public final class StringHasher {
    private StringHasher() {
    }

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            ErrorLogger.log(e);
            return "";
        }
    }
}
