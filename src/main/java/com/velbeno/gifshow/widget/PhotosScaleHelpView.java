/*
 * onTouchEvent reports down and up or cancel events to the helper, feeds the tap detector, runs
 * the base pinch logic, and then, unless a pinch is in progress, sends a shifted copy of the event
 * to the special view. The helper and the special view are both optional and can be set at any
 * time.
 */
package com.velbeno.gifshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * ScaleHelpView for atlas and long photos: it also reports presses and taps to a
 * VerticalPhotosScaleHelper and, while not scaling, passes touches on to a special view (the
 * list under it) so that view keeps scrolling.
 */
public class PhotosScaleHelpView extends ScaleHelpView {

    /**
     * Every method has an empty default, so a helper overrides only the events it needs.
     */
    public interface VerticalPhotosScaleHelper {
        default void onTouchDown(MotionEvent event) {
        }

        default void onTouchUp(MotionEvent event) {
        }

        default void onSingleTap(MotionEvent event) {
        }

        default void onDoubleTap(MotionEvent event) {
        }
    }

    private VerticalPhotosScaleHelper mVerticalPhotosScaleHelper;
    private View mSpecialView;
    private final int[] mSelfLocation = new int[2];
    private final int[] mSpecialLocation = new int[2];
    private final GestureDetector mTapDetector;

    public PhotosScaleHelpView(Context context) {
        this(context, null);
    }

    public PhotosScaleHelpView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotosScaleHelpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Single taps are reported only after the detector rules out a double tap, so a double tap
        // is not also reported as a single tap.
        mTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mVerticalPhotosScaleHelper != null) {
                    mVerticalPhotosScaleHelper.onSingleTap(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mVerticalPhotosScaleHelper != null) {
                    mVerticalPhotosScaleHelper.onDoubleTap(e);
                }
                return true;
            }
        });
    }

    public void setVerticalPhotosScaleHelper(VerticalPhotosScaleHelper helper) {
        mVerticalPhotosScaleHelper = helper;
    }

    public void setSpecialView(View specialView) {
        mSpecialView = specialView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVerticalPhotosScaleHelper != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                mVerticalPhotosScaleHelper.onTouchDown(event);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mVerticalPhotosScaleHelper.onTouchUp(event);
            }
        }
        mTapDetector.onTouchEvent(event);
        // The base class updates the pinch state here, so isScaling below already reflects this
        // event; from a second finger's down on, forwarding stops.
        boolean handled = super.onTouchEvent(event);
        if (mSpecialView != null && !isScaling()) {
            getLocationOnScreen(mSelfLocation);
            mSpecialView.getLocationOnScreen(mSpecialLocation);
            // A copy is shifted and sent, leaving this event unchanged, and is recycled after
            // dispatch.
            MotionEvent copy = MotionEvent.obtain(event);
            // Shifts by the screen offset between the views; e.g. this view at y 100 and the
            // special view at y 40 move a touch at y 10 to y 70.
            copy.offsetLocation(mSelfLocation[0] - mSpecialLocation[0], mSelfLocation[1] - mSpecialLocation[1]);
            mSpecialView.dispatchTouchEvent(copy);
            copy.recycle();
        }
        // Claiming the down whenever a helper or special view is set keeps the later moves and the
        // up arriving here.
        return handled || mVerticalPhotosScaleHelper != null || mSpecialView != null;
    }
}
