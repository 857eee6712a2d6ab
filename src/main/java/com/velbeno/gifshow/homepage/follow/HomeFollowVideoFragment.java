/*
 * Runs the home follow tab, a recycler list whose pages come from PhotoFeedPageList and whose load
 * callbacks go to a FollowPhotoTipsFragment. A refresh starts when the view is created for a
 * logged-in user, when the page is shown with a NEW_UPDATE or NEW_LIVE_MESSAGE badge after being
 * hidden long enough, and on follow or feed-refresh events. Two fields carry state between
 * callbacks. lastHideTime is written on hide and read on show. needRefresh is set by a failed
 * pull-to-refresh, read on resume, and cleared by the next load start.
 */
package com.velbeno.gifshow.homepage.follow;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.LaunchMonitor;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.events.FeedRefreshEvent;
import com.velbeno.gifshow.homepage.HomeItemFragment;
import com.velbeno.gifshow.homepage.HomePhotoPresenter;
import com.velbeno.gifshow.homepage.feed.FollowPhotoTipsFragment;
import com.velbeno.gifshow.homepage.feed.ItemHeightCache;
import com.velbeno.gifshow.homepage.feed.RefreshTipController;
import com.velbeno.gifshow.homepage.http.PhotoFeedPageList;
import com.velbeno.gifshow.recycler.sync.AdapterSyncPresenter;
import com.velbeno.gifshow.notify.NotifyManager;
import com.velbeno.gifshow.notify.NotifyType;
import com.velbeno.gifshow.operations.FollowUserHelper;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.recycler.sync.PageListPresenter;
import com.velbeno.gifshow.recycler.sync.RefreshPresenter;
import com.velbeno.retrofit.model.KwaiException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFollowVideoFragment extends HomeItemFragment {
  /**
   * Set only by onLoadError and cleared only by onLoadStart, so it marks a failed pull that no
   * later load has replaced yet.
   */
  private boolean needRefresh = false;
  /**
   * Starts at construction time, so the first onPageShow measures its gap from when the fragment
   * was built.
   */
  private long lastHideTime = SystemClock.elapsedRealtime();

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // ItemHeightCache.scrollListener is a shared static listener, added here once per view
    // creation.
    recyclerView.addOnScrollListener(ItemHeightCache.scrollListener);
    homeTabButton = getFirstTabButton();
    // RefreshTipController is given the tab button fetched on the line above, so the order of
    // these two lines matters.
    homePageState = new RefreshTipController(this, homeTabButton);
    // Logged-out users get no automatic first load here; their list stays empty until another
    // trigger fires.
    if (GifshowApplication.currentUser.isLogined()) {
      refresh();
    }
  }

  @Override
  public final int getLayoutId() {
    return R.layout.fragment_home_follow_video;
  }

  @Override
  public final void onPrepare() {
    super.onPrepare();
  }

  @Override
  public final RecyclerAdapter<QPhoto> createModelAdapter() {
    // The anonymous subclass plugs a HomePhotoPresenter into each item, with a RefreshConsumer
    // bound to this fragment.
    return new HomeFollowPhotoAdapter(3, getPageType(), itemCallback) {
      @Override
      protected final void addPresenters(PresenterV2 presenter) {
        presenter.add(new HomePhotoPresenter(new RefreshConsumer(HomeFollowVideoFragment.this)));
      }
    };
  }

  @Override
  public final PagedList<?, QPhoto> createDataSource() {
    LaunchMonitor monitor = GifshowApplication.getLaunchMonitor();
    // The launch monitor may be null, so the fetch-start mark is sent only when one exists.
    if (monitor != null) {
      monitor.onFeedFetchStart();
    }
    // Its pages come from fetchFollowPhotoFeed with feed type 6, and are cached under
    // "home_feed_list_6_photo".
    return new PhotoFeedPageList();
  }

  @Override
  public final RecyclerLoadListener createPageList() {
    return new FollowPhotoTipsFragment(this);
  }

  @Override
  public final PresenterV2 onCreatePresenter() {
    // Child presenters are added in this order: page list, adapter sync, refresh.
    PresenterV2 root = new PresenterV2();
    root.add(new PageListPresenter());
    root.add(new AdapterSyncPresenter());
    root.add(new RefreshPresenter(refreshHelper, this));
    return root;
  }

  @Override
  public final void onLoadError(boolean pullToRefresh, Throwable error) {
    super.onLoadError(pullToRefresh, error);
    // Only a KwaiException whose mErrorCode is 13 skips the retry mark. Any other error, including
    // a plain IOException, can set it.
    if (!(error instanceof KwaiException) || ((KwaiException) error).mErrorCode != 13) {
      // Retry on the next resume when a pull-to-refresh left the list empty
      if (pullToRefresh && getPageList().isEmpty()) {
        needRefresh = true;
      }
    }
  }

  @Override
  public final void onLoadStart(boolean pullToRefresh, boolean hasMore) {
    super.onLoadStart(pullToRefresh, hasMore);
    // Any started load cancels a pending resume retry.
    needRefresh = false;
  }

  @Override
  public final int getPageType() {
    return 16;
  }

  @Override
  public final void onPageShow() {
    super.onPageShow();
    if (GifshowApplication.currentUser.isLogined()) {
      NotifyManager manager = NotifyManager.getInstance();
      // Either badge is enough to qualify; with no badge, showing the page never refreshes it
      // here.
      if (manager.hasBadge(NotifyType.NEW_UPDATE) || manager.hasBadge(NotifyType.NEW_LIVE_MESSAGE)) {
        long gap = SystemClock.elapsedRealtime() - lastHideTime;
        // The preference is in seconds. For example, 300 gives a deadline of 300000 ms: a page
        // hidden for 200 s is left alone, while one hidden for 400 s scrolls to the top and
        // reloads. A preference of 0 reloads on every badged show.
        long deadline = AppPreferences.getFollowReservePosInSecond() * 1000L;
        if (gap >= deadline) {
          // Scrolling before refresh() makes the reloaded first page appear from the top.
          recyclerView.scrollToPosition(0);
          refresh();
        }
      }
    }
  }

  @Override
  public final void onPageHide() {
    super.onPageHide();
    // elapsedRealtime is used for both ends of the gap, so changes to the wall clock do not affect
    // it.
    lastHideTime = SystemClock.elapsedRealtime();
  }

  @Override
  public final boolean isListEmpty() {
    return super.isListEmpty();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(FollowUserHelper.FollowResult event) {
    // Only a successful follow of a user triggers a reload, and only when the list is empty and
    // not loading. Failures, unfollows, a non-empty list or a load in progress all return early.
    if (event.failed) {
      return;
    }
    if (!event.following) {
      return;
    }
    if (!getPageList().isEmpty()) {
      return;
    }
    if (isLoading()) {
      return;
    }
    dataSource.refreshIfNeeded();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(FeedRefreshEvent event) {
    // Events can arrive before createDataSource has run, so a null source is skipped.
    if (dataSource != null) {
      dataSource.refreshIfNeeded();
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    // The flag stays set until onLoadStart clears it, so every resume retries until then.
    if (needRefresh) {
      dataSource.refreshIfNeeded();
    }
  }

  @Override
  public final int getPageId() {
    return 30095;
  }

  @Override
  public final int getPageCategory() {
    return 1;
  }

  @Override
  public final String getPageName() {
    return "ks://home/following";
  }

  @Override
  public final String getPageUrl() {
    return super.getPageUrl();
  }
}
