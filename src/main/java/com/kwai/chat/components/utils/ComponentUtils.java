package com.kwai.chat.components.utils;

import com.kwai.chat.kwailink.base.AppContext;


/**
 * Prepared once when the link service starts.
 */
public final class ComponentUtils {
    private static volatile boolean sInited;

    private ComponentUtils() {
    }

    /**
     * Makes sure the link's log folder exists before the first log line is written.
     */
    public static synchronized void init() {
        if (sInited) {
            return;
        }
        sInited = true;
        if (AppContext.getLogConfig().logDir != null && !AppContext.getLogConfig().logDir.exists()) {
            AppContext.getLogConfig().logDir.mkdirs();
        }
    }

    public static boolean isInited() {
        return sInited;
    }

}
