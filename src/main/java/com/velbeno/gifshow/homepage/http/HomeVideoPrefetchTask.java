package com.velbeno.gifshow.homepage.http;

import com.velbeno.gifshow.core.CacheManager;
import com.velbeno.gifshow.model.response.HomeFeedResponse;
import com.velbeno.utility.Log;

import io.reactivex.Observable;

/**
 * Fetches the next hot-feed page in the background and keeps it in the disk cache under
 * "hot_pre_fetch", where the next load of the home video list picks it up. A failed fetch leaves
 * the cache as it was.
 */
public final class HomeVideoPrefetchTask implements Runnable {
  private static final String TAG = "HomeVideoPrefetchTask";
  private final HomeVideoPageList pageList;

  public HomeVideoPrefetchTask(HomeVideoPageList pageList) {
    this.pageList = pageList;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final void run() {
    try {
      HomeFeedResponse response = ((Observable<HomeFeedResponse>) new HomeVideoRequestCallable(pageList, null).call())
          .blockingFirst();
      CacheManager.getInstance().put("hot_pre_fetch", response, HomeFeedResponse.class,
          System.currentTimeMillis() + HomeVideoPageList.cacheDurationMillis);
    } catch (RuntimeException e) {
      Log.w(TAG, "prefetch failed", e);
    }
  }
}
