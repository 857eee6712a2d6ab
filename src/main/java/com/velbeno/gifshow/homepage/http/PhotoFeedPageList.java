/*
 * Follow-photo page list used by the home follow fragment. It drops the inherited cache and
 * prefetch chain for one fetchFollowPhotoFeed request that logs success, reports failure and
 * writes the response into CacheManager. On a refresh, the inherited getCachedResponse reads its
 * own key as the saved first page.
 */
package com.velbeno.gifshow.homepage.http;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.init.module.AdColdStartInitModule;
import com.velbeno.gifshow.model.response.HomeFeedResponse;
import com.velbeno.gifshow.util.log.LogSequence;
import com.velbeno.retrofit.rx.AsyncConsumer;
import com.velbeno.retrofit.function.ResponseFunction;

import io.reactivex.Observable;

import java.util.Locale;

public final class PhotoFeedPageList extends FollowFeedPageList {
  @Override
  public final Observable<HomeFeedResponse> createPageFlowable() {
    startPageTrack(30095);
    String token = GifshowApplication.currentUser.isLogined() ? GifshowApplication.currentUser.getToken() : "";
    // The cursor is null on a refresh or before the first page, so the request starts from the
    // top.
    String cursor = !isRefreshing() && currentPage != null
            ? ((HomeFeedResponse) currentPage).mCursor : null;
    // The arguments, including the cold-start flag read by getAndSet, are evaluated when this
    // method is called, not when the request is subscribed.
    return GameLiveServices.liveService()
            .fetchFollowPhotoFeed(getFeedType(), pageIndex, token, 20, LogSequence.nextSequence(), cursor,
                    AdColdStartInitModule.getColdStartAdParams(getFeedType()),
                    AdColdStartInitModule.getColdStartFlag().getAndSet(false), sourceType)
            .map(new ResponseFunction<>())
            .doOnNext(this::onPageLoaded)
            .doOnError(new PhotoFeedErrorConsumer(this))
            .doOnNext(AsyncConsumer.wrap(new PhotoFeedCacheConsumer(this)));
  }

  @Override
  final int getFeedType() {
    return 6;
  }

  @Override
  public final String getCacheKey() {
    return String.format(Locale.US, "home_feed_list_%d_photo", getFeedType());
  }
}
