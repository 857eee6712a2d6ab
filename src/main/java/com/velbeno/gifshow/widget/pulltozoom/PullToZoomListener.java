package com.velbeno.gifshow.widget.pulltozoom;

import android.graphics.drawable.Drawable;

/**
 * Told how far the profile header has scrolled (offset is negative when scrolled up, with the
 * header image) and when a pull-down zoom of the header image starts, changes and ends.
 */
public interface PullToZoomListener {
    default void onScroll(int offset, Drawable headerImage) {
    }

    default void onZoomStart() {
    }

    default void onZoomUpdate(double scale) {
    }

    default void onZoomFinish() {
    }
}
