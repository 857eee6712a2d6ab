/*
 * Posted when deleting a review empties the list, it notifies the adapter on a later main-thread
 * turn; a failure is rethrown as IllegalStateException only when Defaults.enabled is set and is
 * otherwise dropped.
 */
package com.velbeno.gifshow.gamelive.fragment;

import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.utility.config.Defaults;

final class ReviewLoadRunnable implements Runnable {
    private final GameReviewListFragment fragment;

    ReviewLoadRunnable(GameReviewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BaseRecyclerListFragment fragment = this.fragment;
        try {
            fragment.recyclerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            if (Defaults.enabled) {
                throw new IllegalStateException(e);
            }
        }
    }
}
