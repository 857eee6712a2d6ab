/*
 * Contract for moving a player view into and out of a full-screen container and for requesting
 * landscape or portrait, with listeners told of the change.
 */
package com.velbeno.gifshow.player;

import android.view.View;
import android.view.ViewGroup;

public interface FullScreenController {
    ViewGroup getContainer();

    void addOrientationListener(OrientationListener orientationListener);

    boolean isLandscape();

    boolean isFullScreen();

    void setLandscape(boolean z);

    void enterFullScreen(View view);

    void exitFullScreen();
}
