/*
 * Rx consumer that, for an ApiResponse whose code is 13, stores a CacheEntry under the request URL
 * path, so DelayInterceptor holds back later calls to that path.
 */
package com.velbeno.retrofit.cache;

import com.velbeno.retrofit.RetrofitManager;

import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.functions.Consumer;

import java.net.URL;

public final class CacheWriter implements Consumer<Object> {
  @Override
  public final void accept(Object data) {
    // Save cache result
    if (data instanceof ApiResponse) {
      ApiResponse result = (ApiResponse) data;
      int code = result.code;
      RetrofitManager.INSTANCE.getConfig();
      if (code == 13) {
        // Responses that did not pass through ResponseHoldingCall have no raw response, so nothing
        // is stored for them.
        URL url = result.rawResponse == null ? null : result.rawResponse.request().url().url();
        if (url != null) {
          CacheStore.getInstance().put(url.getPath(),
              new CacheEntry(result.cacheDurationMs, result.cacheDelayMs));
        }
      }
    }
  }
}
