/*
 * Null-tolerant string helpers: an emptiness test that treats null as empty, and conversions that
 * turn null into "".
 */
package com.kwai.kanas.util;

public final class StringUtils {

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    @android.support.annotation.NonNull
    public static String nullToEmpty(String source) {
        return source == null ? "" : source;
    }

    @android.support.annotation.NonNull
    public static String toSafeString(Object object) {
        // Returns "" both for a null object and for one whose toString() returns null.
        return object != null ? nullToEmpty(object.toString()) : "";
    }
}
