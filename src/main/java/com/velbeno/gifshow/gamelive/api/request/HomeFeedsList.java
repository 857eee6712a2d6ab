/*
 * Loads the game live home feed. Each page zips three streams: recommended games, which
 * RecommendConsumer stores in gameInfos; the live feed page for the current cursor, whose handler
 * also updates campaign preferences during a refresh; and banners, fetched on the first page and
 * otherwise taken from BannerCacheSource. Only the feed response becomes the page; the other two
 * act through their updates to gameInfos, banners and the interval fields. A failure in any of the
 * three streams fails the page.
 */
package com.velbeno.gifshow.gamelive.api.request;

import android.net.Uri;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.core.CacheManager;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.api.response.HomeLiveFeedsResponse;
import com.velbeno.gifshow.gamelive.model.GameBanner;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.model.response.HomeBannerResponse;
import com.velbeno.gifshow.retrofit.page.PageResponse;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.gifshow.util.DeepLinkHelper;
import com.velbeno.gifshow.util.FeedUtils;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.ArrayUtils;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.Log;
import com.velbeno.utility.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

public final class HomeFeedsList
        extends PagedListPresenter {
  /**
   * Set from the banner response by HomeBannerConsumer or HomeBannerFetchConsumer, as is
   * pauseInterval.
   */
  public int carouselInterval;
  /**
   * The same list object is cleared and refilled by RecommendConsumer on each recommendation
   * response.
   */
  public List<QGameInfo> gameInfos;
  public List<GameBanner> banners;
  public int pauseInterval;
  public HomeFeedsList() {
    this.gameInfos = new ArrayList<>();
    this.banners = new ArrayList<>();
  }
  @Override
  public final void appendPage(PageResponse page, List list) {
    appendFeeds((HomeLiveFeedsResponse) page, list);
  }

  @Override
  public final void appendPage(Object obj, List list) {
    appendFeeds((HomeLiveFeedsResponse) obj, list);
  }

  @Override
  public final Observable<HomeLiveFeedsResponse> createPageFlowable() {
    // Recommendations, feeds and banners are loaded together; the feeds response is the page
    return Observable.zip(
            Observable.just(StringUtils.emptyIfNull(currentCursor()))
                    .filter(StringUtils::isEmpty)
                    .defaultIfEmpty("")
                    .flatMap(new RecommendFetcher(this))
                    .flatMap(EmptyFeedsFunction.INSTANCE),

            GameLiveServices.liveService()
                    .fetchRecommendLiveFeed(currentCursor())
                    .map(new ResponseMapper<>())
                    .doOnError(throwable -> {
                      Log.e("GameLiveHomePageList", "error ---> " + throwable.getMessage());
                      ThrowableExtension.printStackTrace(throwable);
                    })
                    .doOnNext(new CampaignConsumer(this)),

            isFirstPage()
                    ? GameLiveServices.liveService()
                    .fetchHomeBanners()
                    .map(new ResponseMapper<>())
                    .doOnNext(new HomeBannerConsumer(this))
                    : Observable.create(new BannerCacheSource(this)),
            (recommendResponse, feedsResponse, bannerResponse) -> feedsResponse);
  }



  static final ObservableSource emptyFeeds() {
    // A new blank response is built on each call, so no instance is shared between pages.
    return Observable.just(new HomeLiveFeedsResponse());
  }

  static final void logError(Throwable throwable) {
    Log.e("GameLiveHomePageList", "error ---> " + throwable.getMessage());
    ThrowableExtension.printStackTrace(throwable);
  }

  // Banners are cached for one day
  static void cacheBanner(HomeBannerResponse paramHomeBannerResponse) {
    // The expiry is absolute: now plus 86,400,000 ms, that is 24 × 60 × 60 × 1000.
    CacheManager.getInstance().put("cache_banner", paramHomeBannerResponse, HomeBannerResponse.class, System.currentTimeMillis() + 86400000L);
  }

  // Keeps only banners with a link that resolves and at least one picture
  static List<GameBanner> filterBanners(List<GameBanner> banners) {
    List<GameBanner> arrayList = new ArrayList<>();
    // A null or empty input gives an empty list, never null.
    if (!CollectionUtils.isEmpty(banners))
      for (GameBanner banner : banners) {
        // The cheap emptiness checks run first, so Uri.parse and resolveIntent only see banners
        // that have a link and pictures.
        if (!StringUtils.isEmpty(banner.link) && !ArrayUtils.isEmpty(banner.picUrls) && DeepLinkHelper.resolveIntent(GifshowApplication.getAppContext(), Uri.parse(banner.link)) != null)
          arrayList.add(banner);
      }
    return arrayList;
  }
  private void appendFeeds(HomeLiveFeedsResponse page, List<QPhoto> list) {
    super.appendPage(page, list);
    // Only the items of the new page are tagged, with source 67 and the page's mLlsid.
    FeedUtils.applyListSource(page.getItems(), 67, page.mLlsid);
  }

  private String currentCursor() {
    // Null on the first page or when no page is held, which makes every request in
    // createPageFlowable start from the beginning.
    return !isFirstPage() && (currentPage != null) ? ((HomeLiveFeedsResponse) currentPage).getCursor() : null;
  }
}
