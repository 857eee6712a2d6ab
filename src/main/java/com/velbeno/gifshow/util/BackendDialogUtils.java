/*
 * Records, in one static set, the sources for which a backend dialog was marked shown.
 */
package com.velbeno.gifshow.util;

import com.velbeno.utility.config.Defaults;

import java.util.HashSet;
import java.util.Set;

public final class BackendDialogUtils {
    public enum Source {
        STARTUP, FOLLOWING, HOT, SEARCH
    }

    private static Set<Source> shownSources = new HashSet<>();

    /**
     * Adds the source to the shared set; a set holds each source once, so repeat calls leave it
     * unchanged.
     */
    public static void markShown(Source source) {
        if (Defaults.enabled || source== Source.STARTUP || !shownSources.contains(source)) {
            shownSources.add(source);
        }
    }
}
