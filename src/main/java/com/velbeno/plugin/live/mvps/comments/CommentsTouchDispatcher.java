/*
 * Passes each touch event from the comment area to every non-null listener in the presenter's
 * touchListeners set, which addTouchListener fills and onUnbind clears.
 */
package com.velbeno.plugin.live.mvps.comments;

import android.view.MotionEvent;

import com.velbeno.plugin.live.LiveTouchListener;

final class CommentsTouchDispatcher implements LiveTouchListener {
    private final LiveAudienceCommentsPresenter presenter;

    CommentsTouchDispatcher(LiveAudienceCommentsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onTouch(MotionEvent motionEvent) {
        for (LiveTouchListener touchListener : presenter.touchListeners) {
            if (touchListener != null) {
                touchListener.onTouch(motionEvent);
            }
        }
    }
}
