/*
 * A stateless singleton Rx consumer that casts the emitted value to Throwable and shows its
 * message in a native toast.
 */
package com.kwai.livepartner.live.fragment;

import com.velbeno.gifshow.util.ToastUtil;

import io.reactivex.functions.Consumer;

final class ToastErrorConsumer implements Consumer {

  static final Consumer INSTANCE = new ToastErrorConsumer();

  private ToastErrorConsumer() {
  }

  @Override
  public final void accept(Object obj2) {
    ToastUtil.notifyNativeToast(((Throwable) obj2).getMessage());
  }
}
