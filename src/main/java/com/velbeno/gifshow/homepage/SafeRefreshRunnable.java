/*
 * Redraws a home feed fragment's grid when run. If notifying the adapter throws, the exception is
 * rethrown wrapped in IllegalStateException when Defaults.enabled is set; otherwise it is
 * swallowed.
 */
package com.velbeno.gifshow.homepage;

import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.utility.config.Defaults;

final class SafeRefreshRunnable implements Runnable {
    private final HomeItemFragment homeItem;

    SafeRefreshRunnable(HomeItemFragment homeItem) {
        this.homeItem = homeItem;
    }

    @Override
    public final void run() {
        BaseRecyclerListFragment baseRecyclerListFragment = this.homeItem;
        try {
            baseRecyclerListFragment.recyclerAdapter.wrappedAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            if (Defaults.enabled) {
                throw new IllegalStateException(e);
            }
        }
    }
}
