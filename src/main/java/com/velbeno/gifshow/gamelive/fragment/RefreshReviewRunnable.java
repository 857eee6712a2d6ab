/*
 * Posted after a review is inserted; it copies the data source's items into the page list,
 * notifies the adapter and then refreshes the recycler view.
 */
package com.velbeno.gifshow.gamelive.fragment;

import com.velbeno.gifshow.widget.RecyclerViewUtils;
import com.velbeno.utility.config.Defaults;

final class RefreshReviewRunnable implements Runnable {
    private final GameReviewListFragment fragment;

    RefreshReviewRunnable(GameReviewListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        GameReviewListFragment fragment = this.fragment;
        try {
            fragment.getPageList().setList(fragment.dataSource.copyItems());
            fragment.recyclerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // A failed sync is rethrown as IllegalStateException only when Defaults.enabled is
            // set; otherwise it is dropped and the refresh below still runs.
            if (Defaults.enabled) {
                throw new IllegalStateException(e);
            }
        }
        RecyclerViewUtils.refresh(fragment.recyclerView);
    }
}
