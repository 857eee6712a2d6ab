/*
 * First source in HomeVideoPageList's chain. While the static cachedFeed is set and unexpired, it
 * stamps prefetchEnd on the tracker, emits the feed once and clears it. Otherwise it completes
 * empty, so concat moves on to the next source.
 */
package com.velbeno.gifshow.homepage.http;

import android.os.SystemClock;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class HomeVideoCacheSubscriber implements ObservableOnSubscribe {
  private final HomeVideoPageList page;

  HomeVideoCacheSubscriber(HomeVideoPageList page) {
    this.page = page;
  }

  @Override
  public final void subscribe(ObservableEmitter emitter) {
    HomeVideoPageList pageList = page;
    if (HomeVideoPageList.isCacheValid()) {
      // pageTrack is non-null here, because createPageFlowable calls startPageTrack before it
      // builds this source.
      pageList.pageTrack.prefetchEnd = SystemClock.elapsedRealtime();
      emitter.onNext(HomeVideoPageList.cachedFeed);
      HomeVideoPageList.cachedFeed = null;
    } else {
      emitter.onComplete();
    }
  }
}
