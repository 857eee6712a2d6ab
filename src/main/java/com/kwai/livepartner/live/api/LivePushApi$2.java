/*
 * Forwards an RxJava error to ResultCallback.onError, and drops it when the stored callback is
 * null.
 */
package com.kwai.livepartner.live.api;

import com.velbeno.gifshow.core.ResultCallback;

import io.reactivex.functions.Consumer;

public final class LivePushApi$2 implements Consumer<Throwable> {
  final ResultCallback callback;

  public LivePushApi$2(ResultCallback resultcallback) {
     callback = resultcallback;
  }

  @Override
  public final void accept(Throwable e) {
    if(callback != null) {
      callback.onError(e);
    }
  }

}
