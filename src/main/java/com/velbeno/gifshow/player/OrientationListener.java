/*
 * Receives true when full screen is entered and false when it is left, as
 * DefaultFullScreenController calls it.
 */
package com.velbeno.gifshow.player;

public interface OrientationListener {
    void onOrientationChanged(boolean landscape);
}
