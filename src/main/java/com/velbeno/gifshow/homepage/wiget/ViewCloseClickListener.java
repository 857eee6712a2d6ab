/*
 * Handles a close tap on a home-feed view: logs the click, slides the view out via the shared
 * animator, then, when the host fragment's data source is a HomeVideoPageList, drops its static
 * cached feed and queues a prefetch, and finally scrolls a HomeItemFragment host back to the top
 * and refreshes it.
 */
package com.velbeno.gifshow.homepage.wiget;

import android.view.View;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.async.AsyncExecutor;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.homepage.HomeItemFragment;
import com.velbeno.gifshow.homepage.http.HomeVideoPageList;
import com.velbeno.gifshow.homepage.http.HomeVideoPrefetchTask;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.model.response.HomeFeedResponse;

public final class ViewCloseClickListener implements View.OnClickListener {
    private final HideViewAnimator animator;

    public ViewCloseClickListener(HideViewAnimator animator) {
        this.animator = animator;
    }

    @Override
    public final void onClick(View view) {
        HideViewAnimator animator = this.animator;
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.type = 18;
        elementPackage.action = 1168;
        ClientLogger.logClickEvent(1, elementPackage, new ClientContent.ContentPackage());
        animator.slideOutAndRemove(view);
        if (animator.host.dataSource instanceof HomeVideoPageList) {
            HomeVideoPageList pageList = (HomeVideoPageList) animator.host.dataSource;
            // Cleared before the prefetch task is queued, so nothing cached remains when the task
            // is submitted.
            HomeVideoPageList.cachedFeed = null;
            AsyncExecutor.submit(new HomeVideoPrefetchTask(pageList));
            // Stores the llsid only when a page has loaded; that page is cast to HomeFeedResponse.
            if (pageList.currentPage != null) {
                AppPreferences.setHotBottomRefreshLastLlsid(((HomeFeedResponse) pageList.currentPage).mLlsid);
            }
        }
        if (animator.host instanceof HomeItemFragment) {
            ((HomeItemFragment) animator.host).scrollToTopAndRefresh();
        }
    }
}
