/*
 * Live follow-feed page list that replaces the inherited cache and prefetch chain with a single
 * fetchFollowLiveFeed request, sent with the token, 20 and the cursor. It never calls onPageLoaded
 * or onPageFailed and writes no cache entry. Its cache key is "home_feed_list_6_livestream".
 */
package com.velbeno.gifshow.homepage.http;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.model.response.HomeFeedResponse;
import com.velbeno.retrofit.rx.AsyncConsumer;
import com.velbeno.retrofit.function.ResponseFunction;

import io.reactivex.Observable;

import java.util.Locale;

public final class LiveStreamFeedPageList extends FollowFeedPageList {
  @Override
  public final Observable<HomeFeedResponse> createPageFlowable() {
    startPageTrack(30101);
    String token = GifshowApplication.currentUser.isLogined() ? GifshowApplication.currentUser.getToken() : "";
    // The cursor is null on a refresh or before the first page, so the fetch starts from the top.
    String cursor = !isRefreshing() && currentPage != null
            ? ((HomeFeedResponse) currentPage).mCursor : null;
    return GameLiveServices.liveService()
            .fetchFollowLiveFeed(token, 20, cursor)
            .map(new ResponseFunction<>())
            .doOnNext(AsyncConsumer.wrap(LiveStreamResetConsumer.INSTANCE));
  }

  static final void doNothing() {
  }

  @Override
  final int getFeedType() {
    return 6;
  }

  @Override
  public final boolean hasNoMoreInitial() {
    return false;
  }

  @Override
  public final String getCacheKey() {
    return String.format(Locale.US, "home_feed_list_%d_livestream", getFeedType());
  }
}
