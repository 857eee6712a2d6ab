/*
 * Wraps a platform ScaleGestureDetector and forwards pinch scale factors and their focus point to
 * a ZoomCallback, along with the end of each scale gesture. It reads the platform minimum fling
 * velocity and touch slop, and keeps fields for drag and pointer tracking. getPointerX and
 * getPointerY read the tracked pointer index and fall back to the primary pointer when that index
 * is invalid.
 */
package com.velbeno.gifshow.image.zoom;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public final class ZoomGestureDetector
        implements ScaleGestureDetector.OnScaleGestureListener
{
    final float minFlingVelocity;
    final float touchSlop;
    int activePointerId = -1;
    int pointerIndex = 0;

    float lastX;
    float lastY;
    boolean isDragging;
    final ZoomCallback callback;
    VelocityTracker velocityTracker;
    final ScaleGestureDetector scaleDetector;

    public ZoomGestureDetector(Context context, ZoomCallback callback)
    {
        this.scaleDetector = new ScaleGestureDetector(context, this);

        this.callback = callback;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The fling velocity and touch slop are both scaled by the platform to the screen density.
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();

        this.touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector)
    {
        float scaleFactorNew = detector.getScaleFactor();
        boolean flag;
        // Returning false for a bad factor leaves the detector measuring from its previous span,
        // so a valid step later covers the skipped change.
        if ((Float.isNaN(scaleFactorNew)) || (Float.isInfinite(scaleFactorNew))) {
            flag = false;
        } else {
            this.callback.onScale(scaleFactorNew, detector.getFocusX(), detector.getFocusY());
            flag = true;
        }
        return flag;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector)
    {
        // Returning true lets the detector go on to deliver onScale for this gesture.
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector)
    {
        callback.onScaleEnd();
    }

    final float getPointerX(MotionEvent event) {
        float x = 0.0f;
        try {
            // An index that is out of range for this event throws, and the primary pointer's
            // position is used instead.
            x = event.getX(this.pointerIndex);
        } catch (Exception e) {
            x = event.getX();
        }

        return x;
    }

    final float getPointerY(MotionEvent event) {
        float y = 0.0f;
        try {
            y = event.getY(this.pointerIndex);
        } catch (Exception e) {
            y = event.getY();
        }

        return y;
    }
}
