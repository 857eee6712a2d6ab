/*
 * Forwards drag gestures from the comment frame to the presenter held by the lifecycle callback: a
 * completed drag hides the comment panel, and a reset sets the expand icon's fraction.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import com.velbeno.gifshow.detail.slideplay.NestedParentRelativeLayout;

final class CommentDragListener implements NestedParentRelativeLayout.DragListener {
    private final FragmentLifecycleCallback callback;

    CommentDragListener(FragmentLifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDragTriggered() {
        callback.presenter.hideComment();
    }

    @Override
    public void onDragReset() {
        callback.presenter.expandIcon.setFraction(0.2f);
    }
}
