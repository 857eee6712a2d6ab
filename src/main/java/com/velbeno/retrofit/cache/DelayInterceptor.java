/*
 * OkHttp interceptor that looks up the request path in CacheStore. While an entry there is
 * unexpired and has a positive delay, it blocks the calling thread for that delay before sending.
 */
package com.velbeno.retrofit.cache;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class DelayInterceptor implements Interceptor {
  @Override
  public final Response intercept(Chain chain) throws IOException {
    Request request = chain.request();
    String path = request.url().url().getPath();

    // While the cache entry of this path is valid, delay the request first.
    CacheEntry entry = CacheStore.getInstance().get(path);
    // Expired entries and zero or negative delays send at once.
    if (entry != null && entry.expiresAt > System.currentTimeMillis() && entry.delayMs > 0) {
      try {
        Thread.sleep(entry.delayMs);
      } catch (Throwable ignored) {
      }
    }

    return chain.proceed(request);
  }
}
