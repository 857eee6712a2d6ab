/*
 * Makes the same updates to the owning HomeFeedsList as HomeBannerConsumer, for the fetch that
 * BannerCacheSource runs when no cached banners exist: intervals cast to int, banners filtered,
 * and the unfiltered response cached.
 */
package com.velbeno.gifshow.gamelive.api.request;

import com.velbeno.gifshow.model.response.HomeBannerResponse;

import io.reactivex.functions.Consumer;

final class HomeBannerFetchConsumer
        implements Consumer {
  private final HomeFeedsList owner;

  HomeBannerFetchConsumer(HomeFeedsList homeFeedsList) {
    this.owner = homeFeedsList;
  }

  @Override
  public final void accept(Object obj) {
    final HomeFeedsList owner = this.owner;
    HomeBannerResponse homeBannerResponse = (HomeBannerResponse) obj;
    owner.carouselInterval = (int) homeBannerResponse.carouselInterval;
    owner.pauseInterval = (int) homeBannerResponse.pauseInterval;
    owner.banners = HomeFeedsList.filterBanners(homeBannerResponse.banners);
    HomeFeedsList.cacheBanner(homeBannerResponse);
  }

}
