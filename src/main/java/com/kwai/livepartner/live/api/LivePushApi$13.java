/*
 * Forwards an RxJava PrePushResponse to ResultCallback.onSuccess, and skips the call when the
 * callback is null.
 */
package com.kwai.livepartner.live.api;

import com.velbeno.gifshow.core.ResultCallback;
import com.velbeno.plugin.live.model.PrePushResponse;

import io.reactivex.functions.Consumer;

public final class LivePushApi$13 implements Consumer<PrePushResponse> {
  final ResultCallback callback;

  public LivePushApi$13(ResultCallback resultcallback) {
     callback = resultcallback;
  }

  @Override
  public final void accept(PrePushResponse resp) {
    if(callback != null) {
      callback.onSuccess(resp);
    }
  }

}
