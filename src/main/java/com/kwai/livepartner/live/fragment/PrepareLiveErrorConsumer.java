/*
 * Error consumer for the prepare-live screen. A cancelled image pick shows the camera-permission
 * toast, and any other throwable goes to ExceptionHandler with the fragment's context.
 */
package com.kwai.livepartner.live.fragment;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.rx.RxImageSupplier;

import io.reactivex.functions.Consumer;

final class PrepareLiveErrorConsumer implements Consumer {
  private final PrepareLiveFragment fragment;

  PrepareLiveErrorConsumer(PrepareLiveFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object obj) {
    PrepareLiveFragment fragment = this.fragment;
    // The cast assumes only Throwables reach this consumer; any other value throws
    // ClassCastException.
    Throwable th = (Throwable) obj;
    if (th instanceof RxImageSupplier.ImageCancelError) {
      ToastUtil.infoInPendingActivity(null, R.string.live_partner_live_camera_permission, new Object[0]);
    } else {
      ExceptionHandler.handleException(fragment.getContext(), th);
    }
  }
}
