/*
 * Connects the screen gesture part to the like presenter by forwarding each tap callback to one
 * LikeGestureListener that this part owns. Because the listener is its own instance, its last
 * double-tap time is tracked apart from the listeners inside LiveLikeTouchListener detectors. Tap
 * gestures are reported as enabled when screen lock is selected or the app is not in landscape.
 */
package com.velbeno.plugin.live.mvps.like;

import android.view.MotionEvent;
import android.view.View;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.plugin.live.controller.LivePlayScreenGesturePart;

final class LiveLikeGesturePart extends LivePlayScreenGesturePart
{
    final LiveAudienceLikePresenter presenter;

    LiveAudienceLikePresenter.LikeGestureListener  gestureListener;

    LiveLikeGesturePart(LiveAudienceLikePresenter presenter, View view)
    {
        super( view );

        this.presenter = presenter;
        // Created as an inner instance, so the listener reads this presenter's views and context.
        this.gestureListener = presenter.new LikeGestureListener();
    }

    @Override
    public final boolean isTapGestureEnabled()
    {
        // In landscape without screen lock, taps are reported as disabled.
        return ((this.presenter.callerContext.floatElementsController.mLiveLockScreen.isSelected()) || (!GifshowApplication.isLandscape() ));
    }

    @Override
    public final boolean handleDoubleTap(MotionEvent event)
    {
        // Each handler returns the gesture listener's own result unchanged.
        return this.gestureListener.onDoubleTap(event);
    }

    @Override
    public final boolean handleDoubleTapEvent(MotionEvent event)
    {
        return this.gestureListener.onDoubleTapEvent(event);
    }

    @Override
    public final boolean handleSingleTapUp(MotionEvent event)
    {
        return this.gestureListener.onSingleTapUp(event);
    }

    @Override
    public final boolean handleSingleTapConfirmed(MotionEvent event)
    {
        return this.gestureListener.onSingleTapConfirmed(event);
    }
}
