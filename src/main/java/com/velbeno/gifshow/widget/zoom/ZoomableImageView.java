/*
 * Each touch goes to a scale detector that changes mScale, and to a gesture detector for single
 * taps, double taps and drags. Zoom is applied as the view's own scaleX/scaleY and dragging as its
 * translation, so the whole view grows and moves. Every change of scale or position ends in
 * moveTo. moveTo clamps the translation to half of how far the scaled image overhangs the view, so
 * an edge of the image never pulls inside the view.
 */
package com.velbeno.gifshow.widget.zoom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velbeno.gifshow.widget.listener.MoreClickListener;

/**
 * An image the user can pinch or double-tap to zoom (up to 3x) and drag while zoomed; a single
 * tap goes to the tap listener. The image is taken as fitted inside the view, so once its size is
 * known dragging stops at its edges.
 */
public class ZoomableImageView extends SimpleDraweeView {
    private static final float MAX_SCALE = 3.0f;

    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private MoreClickListener mOnViewTapListener;
    private int mImageWidth;
    private int mImageHeight;
    /**
     * Kept between 1 and MAX_SCALE by zoomTo; at 1, onScroll declines drags.
     */
    private float mScale = 1.0f;

    public ZoomableImageView(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(mScale * detector.getScaleFactor());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnViewTapListener != null) {
                    mOnViewTapListener.onMoreClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1 resets straight to 1; at 1 a double tap jumps to the full 3x.
                zoomTo(mScale > 1.0f ? 1.0f : MAX_SCALE);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale <= 1.0f) {
                    return false;
                }
                // The scroll distances run from the current point back to the previous one, so
                // subtracting them moves the view with the finger.
                moveTo(getTranslationX() - distanceX, getTranslationY() - distanceY);
                return true;
            }
        });
    }

    /** The decoded image's size, which bounds dragging. */
    public void setImageSize(int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
    }

    public void setOnViewTapListener(MoreClickListener listener) {
        mOnViewTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // The gesture detector gets a copy of the event mapped through the view's matrix, which
        // holds its scale and translation. Drag distances are then measured outside the view's own
        // frame, which shifts as the view moves. The copy is recycled once used.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(getMatrix());
        mGestureDetector.onTouchEvent(parentEvent);
        parentEvent.recycle();
        if (mScale > 1.0f && getParent() != null) {
            // While zoomed the drag belongs to the image, not to a pager around it.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true keeps every event of the gesture coming to this view, which both
        // detectors need to see a gesture through to its end.
        return true;
    }

    private void zoomTo(float scale) {
        // After clamping, moveTo re-checks the current translation, because zooming out shrinks
        // the allowed range.
        mScale = Math.max(1.0f, Math.min(scale, MAX_SCALE));
        setScaleX(mScale);
        setScaleY(mScale);
        moveTo(getTranslationX(), getTranslationY());
    }

    private void moveTo(float x, float y) {
        float fit = 1.0f;
        if (mImageWidth > 0 && mImageHeight > 0 && getWidth() > 0 && getHeight() > 0) {
            // fit is the aspect-keeping scale that fits the image inside the view. For example, a
            // 1000x500 image in a 500x500 view gives min(0.5, 1) = 0.5, shown as 500x250.
            fit = Math.min((float) getWidth() / mImageWidth, (float) getHeight() / mImageHeight);
        }
        float shownWidth = mImageWidth > 0 ? mImageWidth * fit : getWidth();
        float shownHeight = mImageHeight > 0 ? mImageHeight * fit : getHeight();
        // Continuing the example at mScale 2: maxX = (1000 - 500) / 2 = 250, and maxY = max(0,
        // (500 - 500) / 2) = 0, so only horizontal drags move it. Before setImageSize, the view's
        // own size stands in.
        float maxX = Math.max(0, (shownWidth * mScale - getWidth()) / 2);
        float maxY = Math.max(0, (shownHeight * mScale - getHeight()) / 2);
        setTranslationX(Math.max(-maxX, Math.min(x, maxX)));
        setTranslationY(Math.max(-maxY, Math.min(y, maxY)));
    }
}
