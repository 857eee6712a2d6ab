/*
 * Runs after a photo is removed from a home feed. If the list is now empty, it shows the empty
 * view, drops the follow feed's cached response and posts a guarded redraw; otherwise it redraws
 * the grid at once.
 */
package com.velbeno.gifshow.homepage;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.smile.gifmaker.mvps.utils.Callback;
import com.velbeno.gifshow.core.CacheManager;
import com.velbeno.gifshow.homepage.http.FollowFeedPageList;

import java.io.IOException;

final class HomeItemLoadCallback implements Callback {
    private final HomeItemFragment homeItem;

    HomeItemLoadCallback(HomeItemFragment homeItem) {
        this.homeItem = homeItem;
    }

    @Override
    public final void accept(Object obj) {
        HomeItemFragment homeItemFragment = this.homeItem;
        if (homeItemFragment.getPageList().isEmpty()) {
            homeItemFragment.getPageList2().showEmpty();
            if (homeItemFragment.dataSource instanceof FollowFeedPageList) {
                try {
                    // A failed cache removal is only printed; the empty view and the redraw still
                    // go ahead.
                    CacheManager.getInstance().remove(((FollowFeedPageList) homeItemFragment.dataSource).getCacheKey());
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            homeItemFragment.recyclerView.post(new SafeRefreshRunnable(homeItemFragment));
        } else {
            homeItemFragment.recyclerAdapter.wrappedAdapter.notifyDataSetChanged();
        }
    }
}
