/*
 * Forwards an RxJava QLivePushEndInfo to ResultCallback.onSuccess, and skips the call when the
 * callback is null.
 */
package com.kwai.livepartner.live.api;

import com.velbeno.gifshow.core.ResultCallback;
import com.velbeno.gifshow.entity.QLivePushEndInfo;

import io.reactivex.functions.Consumer;

public final class LivePushApi$3 implements Consumer<QLivePushEndInfo> {
  final ResultCallback callback;

  public LivePushApi$3(ResultCallback resultcallback) {
     callback = resultcallback;
  }

  @Override
  public final void accept(QLivePushEndInfo info) {
    if(callback != null) {
      callback.onSuccess(info);
    }
  }

}
