/*
 * Loads follow-feed pages by concatenating three sources and keeping the first value any of them
 * emits: a one-shot static cachedFollowFeed, a pending static prefetch future, then a network
 * request. Only the network path logs success or failure and writes the response into
 * CacheManager. A refresh that returns items also clears the NEW_UPDATE badge. The static fields
 * are shared by every instance, including subclasses.
 */
package com.velbeno.gifshow.homepage.http;

import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.init.module.AdColdStartInitModule;
import com.velbeno.gifshow.model.response.HomeFeedResponse;
import com.velbeno.gifshow.notify.NotifyManager;
import com.velbeno.gifshow.notify.NotifyType;
import com.velbeno.gifshow.util.log.LogSequence;
import com.velbeno.retrofit.rx.AsyncConsumer;
import com.velbeno.retrofit.function.ResponseFunction;

import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Future;

public class FollowFeedPageList extends BaseHomeFeedPageList {
  private static HomeFeedResponse cachedFollowFeed;
  private static Future<HomeFeedResponse> followPrefetchFuture;

  @Override
  public boolean hasNoMoreInitial() {
    return isEmpty();
  }

  @Override
  public Observable<HomeFeedResponse> createPageFlowable() {
    startPageTrack(30101);
    // Emits the held response and clears it, so it serves a single load. firstElement then
    // disposes, so the missing onComplete does no harm.
    Observable<HomeFeedResponse> cacheFlowable = Observable.create(emitter -> {
      if (cachedFollowFeed != null) {
        emitter.onNext(cachedFollowFeed);
        cachedFollowFeed = null;
        return;
      }
      emitter.onComplete();
    });
    // On success and on error, both hooks null the future, so it is used only once. Because concat
    // forwards an error at once, a failed prefetch ends this load instead of falling through to
    // the request.
    Observable<HomeFeedResponse> prefetchFlowable = followPrefetchFuture == null ? Observable.empty() :
            Observable.fromFuture(followPrefetchFuture).subscribeOn(AsyncSchedulers.IO)
                    .doOnError(FollowFeedPrefetchClearConsumer.INSTANCE)
                    .doOnNext(FollowFeedCacheClearConsumer.INSTANCE);
    String token = GifshowApplication.currentUser.isLogined() ? GifshowApplication.currentUser.getToken() : "";
    long session = LogSequence.nextSequence();
    // The cursor is null on a refresh or before any page has loaded, so the request starts from
    // the top.
    String cursor = !isRefreshing() && currentPage != null ? ((HomeFeedResponse) currentPage).mCursor : null;
    // defer builds the call only when the earlier sources were empty. The cold-start flag is read
    // and cleared only then, so a cached page does not use it up.
    Observable<HomeFeedResponse> requestFlowable = Observable.defer(() -> GifshowApplication.getApiService().feedMyFollow(
            getFeedType(), pageIndex, token, 20, session, cursor,
            AdColdStartInitModule.getColdStartAdParams(getFeedType()),
            AdColdStartInitModule.getColdStartFlag().getAndSet(false), sourceType, 1))
            .map(new ResponseFunction<>())
            .doOnNext(this::onPageLoaded)
            .doOnError(new FollowFeedErrorConsumer(this))
            .doOnNext(AsyncConsumer.wrap(new FollowFeedCacheConsumer(this)));
    // Work is subscribed on a background scheduler, and the result is delivered on the main
    // thread.
    return Observable.concat(cacheFlowable, prefetchFlowable, requestFlowable)
            .firstElement()
            .toObservable()
            .subscribeOn(AsyncSchedulers.BACKGROUND)
            .observeOn(AsyncSchedulers.MAIN);
  }

  static final void clearFollowPrefetch() {
    followPrefetchFuture = null;
  }

  static final void resetFollowPrefetch() {
    followPrefetchFuture = null;
  }

  @Override
  protected final void handleResponse(HomeFeedResponse response, List<QPhoto> items) {
    super.handleResponse(response, items);
    // Null items or a paging load leave the badge in place.
    if (response.getItems() != null && isRefreshing()) {
      NotifyManager.getInstance().clearBadge(NotifyType.NEW_UPDATE);
    }
  }

  @Override
  int getFeedType() {
    return 6;
  }

  @Override
  public String getCacheKey() {
    return "home_feed_list_" + getFeedType();
  }
}
