/*
 * Declares the show and hide reason enums, each with a single constant.
 */
package com.velbeno.plugin.live.mvps.lifecycle;

public interface LifeCycleInterface {
    public static enum ShowReason {
        SLID_IN
    }

    public static enum HideReason {
        SLID_OUT
    }
}
