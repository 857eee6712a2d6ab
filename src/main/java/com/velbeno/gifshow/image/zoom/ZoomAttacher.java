package com.velbeno.gifshow.image.zoom;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.DraweeView;

import java.lang.ref.WeakReference;

/**
 * Pinch and tap zoom for one drawee view: keeps the scale (1x up to 3x) and its focus, applies
 * it as the view's scale and pivot, and hands taps to the double-tap listener given.
 */
public class ZoomAttacher implements ZoomCallback {
    static final float MIN_SCALE = 1.0f;
    static final float MAX_SCALE = 3.0f;

    private final WeakReference<DraweeView<GenericDraweeHierarchy>> mDraweeView;
    private final ZoomGestureDetector mScaleDragDetector;
    private final GestureDetector mGestureDetector;
    private GestureDetector.OnDoubleTapListener mDoubleTapListener;
    private float mScale = MIN_SCALE;

    public ZoomAttacher(DraweeView<GenericDraweeHierarchy> draweeView) {
        mDraweeView = new WeakReference<>(draweeView);
        mScaleDragDetector = new ZoomGestureDetector(draweeView.getContext(), this);
        mGestureDetector = new GestureDetector(draweeView.getContext(), new GestureDetector.SimpleOnGestureListener());
        mGestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return mDoubleTapListener != null && mDoubleTapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return mDoubleTapListener != null && mDoubleTapListener.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return mDoubleTapListener != null && mDoubleTapListener.onDoubleTapEvent(e);
            }
        });
    }

    public void setDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        mDoubleTapListener = listener;
    }

    /** The view being zoomed, or null once it is gone. */
    public DraweeView<GenericDraweeHierarchy> getController() {
        return mDraweeView.get();
    }

    public float getScale() {
        return mScale;
    }

    /** Zooms to scale (kept within 1x..3x) around the focus point, in view coordinates. */
    public void setScale(float scale, float focusX, float focusY) {
        DraweeView<GenericDraweeHierarchy> view = getController();
        mScale = Math.max(MIN_SCALE, Math.min(scale, MAX_SCALE));
        if (view != null) {
            view.setPivotX(focusX);
            view.setPivotY(focusY);
            view.setScaleX(mScale);
            view.setScaleY(mScale);
        }
    }

    public boolean onTouch(MotionEvent event) {
        mScaleDragDetector.scaleDetector.onTouchEvent(event);
        return mGestureDetector.onTouchEvent(event) || mScaleDragDetector.scaleDetector.isInProgress();
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        setScale(mScale * scaleFactor, focusX, focusY);
    }

    @Override
    public void onScaleEnd() {
    }
}
