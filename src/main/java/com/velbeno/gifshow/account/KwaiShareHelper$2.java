/*
 * Wraps an optional ShareListener so that each share outcome also raises a toast in the activity.
 * The toasts go through ToastUtil's pending-activity calls, keyed by the activity's class and
 * using its string resources. Success shows forward_successfully unless the platform name is
 * exactly "facebook". Failure shows share_err and cancel shows cancelled every time, and start
 * shows nothing. Each callback toasts first and then forwards to the wrapped listener; a null
 * listener only skips the forwarding.
 */
package com.velbeno.gifshow.account;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.ToastUtil;

final class KwaiShareHelper$2
  implements ShareListener
{
  final KwaiShareHelper helper;
  final ShareListener listener;
  final GifshowActivity activity;

  KwaiShareHelper$2(KwaiShareHelper paramKwaiShareHelper, ShareListener paramShareListener, GifshowActivity paramGifshowActivity)
  {
    this.helper = paramKwaiShareHelper;
    this.listener = paramShareListener;
    this.activity = paramGifshowActivity;
  }

  @Override
  public final void onShareStart(SharePlatform paramSharePlatform)
  {
    if (this.listener != null)
      this.listener.onShareStart(paramSharePlatform);
  }

  @Override
  public final void onShareSuccess(SharePlatform paramSharePlatform)
  {
    if (!paramSharePlatform.getPlatformName().equals("facebook"))
      ToastUtil.notifyInPendingActivity(this.activity.getClass(), this.activity.getString(R.string.forward_successfully));
    if (this.listener != null)
      this.listener.onShareSuccess(paramSharePlatform);
  }

  @Override
  public final void onShareFail(SharePlatform paramSharePlatform, Throwable paramThrowable)
  {
    ToastUtil.alertInPendingActivity(this.activity.getClass(), this.activity.getString(R.string.share_err));
    if (this.listener != null)
      this.listener.onShareFail(paramSharePlatform, paramThrowable);
  }

  @Override
  public final void onShareCancel(SharePlatform paramSharePlatform)
  {
    ToastUtil.alertInPendingActivity(this.activity.getClass(), this.activity.getString(R.string.cancelled));
    if (this.listener != null)
      this.listener.onShareCancel(paramSharePlatform);
  }
}
