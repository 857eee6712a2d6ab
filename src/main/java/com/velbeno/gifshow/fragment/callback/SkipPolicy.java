/*
 * Contract letting a fragment say whether its skip action is allowed.
 */
package com.velbeno.gifshow.fragment.callback;

public interface SkipPolicy {
    boolean isSkipEnabled();
}
