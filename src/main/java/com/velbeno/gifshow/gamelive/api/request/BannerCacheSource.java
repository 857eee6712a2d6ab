/*
 * Emits the home banner response for a HomeFeedsList page, taking the copy stored under
 * "cache_banner" when there is one and fetching from the server otherwise. On a fetch,
 * HomeBannerFetchConsumer updates the owner's banner fields and rewrites the cache before the
 * value reaches the emitter.
 */
package com.velbeno.gifshow.gamelive.api.request;

import com.velbeno.gifshow.core.CacheManager;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.model.response.HomeBannerResponse;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class BannerCacheSource
        implements ObservableOnSubscribe {
  private final HomeFeedsList owner;

  BannerCacheSource(HomeFeedsList homeFeedsList) {
    this.owner = homeFeedsList;
  }

  @Override
  public final void subscribe(ObservableEmitter emitter) {
    final HomeFeedsList owner = this.owner;
    // Cached banners first, otherwise load them from the server
    HomeBannerResponse homeBannerResponse = (HomeBannerResponse) CacheManager.getInstance().get("cache_banner", HomeBannerResponse.class);
    // A cache hit emits without touching the owner, so owner.banners and the interval fields keep
    // what an earlier load put there.
    if (homeBannerResponse != null) {
      emitter.onNext(homeBannerResponse);
    } else {
      GameLiveServices.liveService()
              .fetchHomeBanners()
              .map(new ResponseMapper<>())
              .doOnNext(new HomeBannerFetchConsumer(owner))
              .subscribe(emitter::onNext, throwable -> emitter.onError((Throwable) throwable));
    }
  }

}
