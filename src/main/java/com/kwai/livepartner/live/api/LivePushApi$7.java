/*
 * Forwards an RxJava QLivePushConfig result to ResultCallback.onSuccess, and does nothing when the
 * stored callback is null.
 */
package com.kwai.livepartner.live.api;

import com.velbeno.gifshow.core.ResultCallback;
import com.velbeno.plugin.live.model.QLivePushConfig;

import io.reactivex.functions.Consumer;

public final class LivePushApi$7 implements Consumer<QLivePushConfig> {
  final ResultCallback callback;

  public LivePushApi$7(ResultCallback resultcallback) {
     callback = resultcallback;
  }

  @Override
  public final void accept(QLivePushConfig config) {
    if(callback != null) {
      callback.onSuccess(config);
    }
  }

}
