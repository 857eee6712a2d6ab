/*
 * Serves the hot feed from the prefetch cache as a reactive source. When prefetching is enabled,
 * it reads the cached response into the static slot on HomeVideoPageList and pushes that slot's
 * expiry forward. It emits the response once and then empties the slot. In every other case it
 * completes without emitting anything, so a subscriber sees either one cached feed or an empty
 * completion.
 */
package com.velbeno.gifshow.homepage.http;

import android.os.SystemClock;

import com.velbeno.gifshow.core.CacheManager;
import com.velbeno.gifshow.model.response.HomeFeedResponse;

final class HomeVideoPrefetchCacheSubscriber implements io.reactivex.ObservableOnSubscribe {

    private final HomeVideoPageList pageList;
    private final boolean usePrefetch;

    HomeVideoPrefetchCacheSubscriber(HomeVideoPageList pageList, boolean usePrefetch) {
        this.pageList = pageList;
        this.usePrefetch = usePrefetch;
    }

    // Emits the prefetched hot feed once while it is still valid, otherwise just completes.
    @Override // io.reactivex.ObservableOnSubscribe
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        if (this.usePrefetch) {
            // The read overwrites the static cachedFeed even on a miss, so a miss also clears any
            // earlier value. The expiry moves only on a hit: with a duration of 60000 ms, a hit at
            // time T gives an expiry of T + 60000.
            if ((HomeVideoPageList.cachedFeed = (HomeFeedResponse) CacheManager.getInstance().get("hot_pre_fetch", HomeFeedResponse.class)) != null) {
                HomeVideoPageList.cacheExpireTime = System.currentTimeMillis() + HomeVideoPageList.cacheDurationMillis;
            }
            // HomeVideoPageList decides validity. When it reports the cache invalid, control falls
            // through to onComplete.
            if (HomeVideoPageList.isCacheValid()) {
                // Records, in the page's tracking data, the elapsed-realtime moment the prefetched
                // result became available.
                this.pageList.pageTrack.prefetchEnd = SystemClock.elapsedRealtime();
                emitter.onNext(HomeVideoPageList.cachedFeed);
                // Empties the static slot after emitting so the same response is not served twice.
                // This path returns without calling onComplete.
                HomeVideoPageList.cachedFeed = null;
                return;
            }
        }
        emitter.onComplete();
    }
}
