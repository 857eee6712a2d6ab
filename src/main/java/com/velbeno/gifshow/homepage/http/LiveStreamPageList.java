/*
 * Live follow-feed page list that fetches fetchFollowLiveFeed and then, through
 * LiveStreamFollowupFunction, falls back to another feed when a refresh comes back empty. Like its
 * sibling, it skips the inherited cache chain and returns false from hasNoMoreInitial.
 */
package com.velbeno.gifshow.homepage.http;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.model.response.HomeFeedResponse;
import com.velbeno.retrofit.function.ResponseFunction;

import io.reactivex.Observable;

import java.util.Locale;

public final class LiveStreamPageList extends FollowFeedPageList {
  /**
   * Set by LiveStreamFollowupFunction on each page; true means the last live response was null or
   * empty.
   */
  public boolean liveFeedEmpty;

  @Override
  public final Observable<HomeFeedResponse> createPageFlowable() {
    startPageTrack(30101);
    String token = GifshowApplication.currentUser.isLogined() ? GifshowApplication.currentUser.getToken() : "";
    String cursor = !isRefreshing() && currentPage != null
            ? ((HomeFeedResponse) currentPage).mCursor : null;
    return GameLiveServices.liveService()
            .fetchFollowLiveFeed(token, 20, cursor)
            .map(new ResponseFunction<>())
            .flatMap(new LiveStreamFollowupFunction(this));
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
