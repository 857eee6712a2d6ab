/*
 * Static default for KanasAgent.sid; it always returns null.
 */
package com.kwai.kanas.interfaces;

public abstract class KanasAgent$$CC {
    @Deprecated
    public static String sid(KanasAgent _this) {
        return null;
    }
}
