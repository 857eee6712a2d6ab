/*
 * Runs one comment-exposure scan after a layout pass, so comments visible before any scroll are
 * counted.
 */
package com.velbeno.gifshow.detail.comment.exposure;

import android.view.ViewTreeObserver;

public final class CommentShowTrackerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CommentShowTracker tracker;

    public CommentShowTrackerLayoutListener(CommentShowTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onGlobalLayout() {
        // While the recycler view is null the listener stays registered for the next layout; once
        // it exists the listener removes itself before scanning, so it fires once.
        if (tracker.fragment.recyclerView != null) {
            tracker.fragment.recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            tracker.reportVisibleComments();
        }
    }
}
