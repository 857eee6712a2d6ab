/*
 * Contract for a local proxy that turns a source url into a playable address, can pre-cache it,
 * and reports, clears or releases cached data by key.
 */
package com.velbeno.video.proxy;

import java.io.File;

public interface HttpProxyCache {

  void start();

  void shutdown();

  boolean isRunning();

  String getProxyUrl(String uri, String cacheKey);

  void registerListener(CacheListener listener, String cacheKey);

  void unregisterListener(CacheListener listener);

  void clearCache(String cacheKey);

  void releaseProxy(String proxyUrl);

  void preCache(String uri, String host, String cacheKey);

  File getCacheFile(String cacheKey);

  long getCachedLength(String cacheKey);

  boolean isCached(String cacheKey);

}
