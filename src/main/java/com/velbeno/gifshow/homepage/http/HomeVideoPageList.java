/*
 * Loads home feed pages of type 7 by concatenating four sources and keeping the first value
 * emitted. The sources, in order, are an unexpired static cachedFeed, a prefetch-cache source, a
 * pending prefetch future and a network callable. Success logging, failure reporting and the cache
 * write come after that pick, so they run whichever source supplied the page. Each handled page
 * has its non-video items removed from the appended list, and its response items are reported on a
 * background executor.
 */
package com.velbeno.gifshow.homepage.http;

import com.google.gson.annotations.SerializedName;
import com.kwai.async.AsyncExecutor;
import com.kwai.async.AsyncSchedulers;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.model.response.HomeFeedResponse;
import com.velbeno.gifshow.retrofit.degrade.DegradeManager;
import com.velbeno.gifshow.util.DeviceInfoCollector;
import com.velbeno.retrofit.rx.AsyncConsumer;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.concurrent.SafeRunnable;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class HomeVideoPageList extends BaseHomeFeedPageList {
  /**
   * Five minutes, which is 300000 ms.
   */
  static final long cacheDurationMillis = TimeUnit.MILLISECONDS.convert(5L, TimeUnit.MINUTES);
  private static DeviceInfoCollector feedStatConfig = ImplRegistry.getInstance(DeviceInfoCollector.class);
  private static HomeFeedResponse pendingFeed;
  /**
   * Counts as usable only while the current wall-clock time is below cacheExpireTime.
   */
  public static volatile HomeFeedResponse cachedFeed;
  private static volatile Future<HomeFeedResponse> prefetchFuture;
  static long cacheExpireTime;
  private final int bizType;

  @Override
  public final Object requestInitialPage() {
    return getCachedResponse();
  }

  public HomeVideoPageList(int sourceType) {
    bizType = 30081;
  }

  public static void clearCache() {
    cachedFeed = null;
  }

  /**
   * A refresh prefers pendingFeed and falls back to the stored cache entry. Outside a refresh, the
   * parent returns null.
   */
  @Override
  protected final HomeFeedResponse getCachedResponse() {
    if (!isRefreshing()) {
      return super.getCachedResponse();
    }
    HomeFeedResponse feed = pendingFeed;
    if (feed == null) {
      return super.getCachedResponse();
    }
    return feed;
  }

  /**
   * A null session does nothing. Each collected flag marks its own upload preference, and
   * encodedInfo is cleared unless both flags are set. For example, packages only marks the app
   * list and clears it; both flags mark both and keep it; neither flag changes nothing.
   */
  static final void applyStatConfig(String session) {
    if (session == null) {
      return;
    }
    DeviceInfoCollector config = feedStatConfig;
    if (config.packagesCollected) {
      AppPreferences.markHotPageUploadAppList();
      if (!config.networkInfoCollected) {
        config.encodedInfo = null;
      }
    }
    if (!config.networkInfoCollected) {
      return;
    }
    AppPreferences.markHomeHotApiImeisUploaded();
    if (!config.packagesCollected) {
      config.encodedInfo = null;
    }
  }

  @Override
  final int getFeedType() {
    return 7;
  }

  @Override
  public final Observable<HomeFeedResponse> createPageFlowable() {
    startPageTrack(bizType);
    Observable<HomeFeedResponse> cacheFlowable = Observable.create(new HomeVideoCacheSubscriber(this));
    // The refresh state is captured now, while this load is being built.
    boolean refreshing = isRefreshing();
    Observable<HomeFeedResponse> cacheFlowable2 = Observable.create(new HomeVideoPrefetchCacheSubscriber(this, refreshing));
    Observable<HomeFeedResponse> cacheFlowable3 = cacheFlowable2.subscribeOn(AsyncSchedulers.IO);
    // Both hooks null the future, so a prefetch serves at most one load.
    Observable<HomeFeedResponse> prefetchFlowable = prefetchFuture == null ? Observable.empty() :
            Observable.fromFuture(prefetchFuture).subscribeOn(AsyncSchedulers.IO)
                    .doOnError(HomeVideoPrefetchClearConsumer.INSTANCE)
                    .doOnNext(HomeVideoCacheClearConsumer.INSTANCE);
    HomeVideoRequestCallable requestCallable = new HomeVideoRequestCallable(this,
            DeviceInfoCollector.needsDeviceInfoCollection() ? feedStatConfig.encodedInfo : null);
    Observable<HomeFeedResponse> mergedFlowable =
            Observable.concat(cacheFlowable, cacheFlowable3, prefetchFlowable, Observable.defer(requestCallable));
    // observeOn comes before the hooks, so onPageLoaded and the error report run on the main
    // thread, while the cache write is wrapped to run asynchronously.
    return mergedFlowable.firstElement().toObservable()
            .observeOn(AsyncSchedulers.MAIN)
            .doOnNext(this::onPageLoaded)
            .doOnError(new HomeVideoErrorConsumer(this))
            .doOnNext(AsyncConsumer.wrap(new HomeVideoCacheConsumer(this)));
  }

  static final void clearPrefetchTask() {
    prefetchFuture = null;
  }

  static final void clearPrefetch() {
    prefetchFuture = null;
  }

  static boolean isCacheValid() {
    return cachedFeed != null && System.currentTimeMillis() < cacheExpireTime;
  }

  @Override
  protected final void handleResponse(HomeFeedResponse response, List<QPhoto> appended) {
    super.handleResponse(response, appended);
    // Filtering runs after the parent has appended, logged and counted the page, so those steps
    // see every item.
    if (!CollectionUtils.isEmpty(appended)) {
      Iterator<QPhoto> iter = appended.iterator();
      while (iter.hasNext()) {
        if (!iter.next().isVideoType()) {
          iter.remove();
        }
      }
    }

    AsyncExecutor.execute(new SafeRunnable() {
      @Override
      protected final void doRun() {
        // The report uses response.getItems() rather than the filtered list.
        reportPhotoFeeds(response.getItems());
      }
    });
  }

  static void reportPhotoFeeds(List<QPhoto> photos) {
    if (photos == null)
      return;
    // A null list, or a degrade config with mDisableFeedStat set, skips the report entirely.
    if (DegradeManager.getInstance().getConfig().mDisableFeedStat) {
      return;
    }

    List<DiscoveryPageFeed> feeds = new ArrayList<>(photos.size());
    for (QPhoto photo : photos) {
      DiscoveryPageFeed feed = new DiscoveryPageFeed();
      feed.mPhotoId = photo.getPhotoId();
      feed.mUserId = photo.getUserId();
      feed.mRecoReason = photo.getRecoReason();
      feeds.add(feed);
    }
  }

  /**
   * Gson names its fields photo_id, user_id and reco_reason when it is serialized.
   */
  private static final class DiscoveryPageFeed implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("photo_id")
    String mPhotoId;

    @SerializedName("user_id")
    String mUserId;

    @SerializedName("reco_reason")
    String mRecoReason;

    DiscoveryPageFeed() {
    }
  }
}
