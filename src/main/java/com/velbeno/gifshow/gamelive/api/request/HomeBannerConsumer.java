/*
 * Applies a banner response fetched for a first page to the owning HomeFeedsList: both intervals
 * are cast to int, banners is replaced by the filterBanners result, and the unfiltered response is
 * written to the banner cache.
 */
package com.velbeno.gifshow.gamelive.api.request;

import com.velbeno.gifshow.model.response.HomeBannerResponse;

import io.reactivex.functions.Consumer;

final class HomeBannerConsumer
        implements Consumer {
  private final HomeFeedsList owner;

  HomeBannerConsumer(HomeFeedsList homeFeedsList) {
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
