package com.velbeno.gifshow.image.zoom;

/**
 * Receives the pinch gestures ZoomGestureDetector recognises.
 */
public interface ZoomCallback {
    /** The zoom changed by scaleFactor around the focus point (view coordinates). */
    void onScale(float scaleFactor, float focusX, float focusY);

    /** The pinch ended. */
    void onScaleEnd();
}
