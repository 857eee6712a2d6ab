/*
 * Handles single and double taps on a zoomable image through a ZoomController. A double tap cycles
 * the scale from below mid to mid, from mid to max, and from max back to min, centred on the tap.
 * A single tap is reported as handled when a photo-tap listener is set and the tap lands inside
 * the displayed image rect, or when a view-tap listener is set.
 */
package com.velbeno.gifshow.image.zoom;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

public final class TapListener
        implements GestureDetector.OnDoubleTapListener
{
    protected ZoomController controller;
    private boolean zoomEnabled = true;

    public TapListener(ZoomController controller)
    {
        this.controller = controller;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event)
    {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event)
    {
        boolean flag = false;

        if ((this.controller != null) && (this.controller.getImageView() != null)) {
            if (this.controller.photoTapListener != null) {
                RectF photoRect = controller.getDisplayRect();
                // A tap outside the displayed rect, or with no rect, falls through to the view-tap
                // check below.
                if ((photoRect != null) && (photoRect.contains(event.getX(), event.getY()))) {
                    float xResult = (event.getX() - photoRect.left) / photoRect.width();
                    float yResult = (event.getY() - photoRect.top) / photoRect.height();
                    return true;
                }
            }

            if (this.controller.viewTapListener != null) {
                event.getX();
                event.getY();
                flag = true;
            }
        }

        return flag;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        boolean flag;
        if ((this.controller != null) && (this.zoomEnabled)) {
            flag = true;
            // Any exception while scaling is swallowed, and the double tap is still reported as
            // consumed.
            try {
                float scale = this.controller.getScale();
                float x = event.getX();
                float y = event.getY();

                // With min 1, mid 1.75 and max 3, a scale of 1.2 goes to 1.75, 2 goes to 3, and 3
                // or more goes back to 1.
                if (scale < this.controller.midScale) {
                    this.controller.setScale(this.controller.midScale, x, y, flag);
                } else if ((scale >= this.controller.midScale) && (scale < this.controller.maxScale)) {
                    this.controller.setScale(this.controller.maxScale, x, y, flag);
                } else {
                    this.controller.setScale(this.controller.minScale, x, y, flag);
                }
            } catch (Exception e) {
            }
        } else {
            flag = false;
        }
        return flag;
    }
}
