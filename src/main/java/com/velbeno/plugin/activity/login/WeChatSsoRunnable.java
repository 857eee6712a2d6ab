/*
 * Starts WeChat login for a ShowLoginTask. It logs out the platform session and marks
 * wechatStarted, then checks that WeChat is installed, supports the auth API and registers the
 * app. Only then does it send a SendAuth request whose reply reaches WeChatAuthCallback through
 * the listener keyed by its transaction id. Any exception shows a toast unless suppressed, then
 * finishes the activity as cancelled with the exception attached.
 */
package com.velbeno.plugin.activity.login;

import android.app.Activity;
import android.content.Intent;

import com.kwai.android.gzone.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.plugin.share.WechatShare;
import com.velbeno.utility.Log;

import java.io.IOException;

final class WeChatSsoRunnable implements Runnable {
  private final ShowLoginTask owner;

  WeChatSsoRunnable(ShowLoginTask owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    ShowLoginTask task = this.owner;
    try {
      task.activity.platform.logout();
      // wechatStarted is set before the checks; WeChatAuthCallback clears it when a reply arrives.
      task.activity.wechatStarted = true;
      WeChatSSOActivity activity = task.activity;
      WeChatSSOActivity activity2 = task.activity;
      WeChatAuthCallback callback = new WeChatAuthCallback(task);
      IWXAPI api = WXAPIFactory.createWXAPI(activity2.getApplicationContext(),
              "YOUR_WECHAT_APP_ID", true);
      // Each failed check throws an IOException carrying a user-facing string, which the catch
      // block shows as the toast text.
      if (!api.isWXAppInstalled()) {
        throw new IOException(activity2.getString(R.string.wechat_not_installed_for_login));
      }
      if (api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.OPENID_SUPPORTED_SDK_INT) {
        throw new IOException(activity2.getString(R.string.wechat_version_not_support_for_login));
      }
      if (!api.registerApp("YOUR_WECHAT_APP_ID")) {
        throw new IOException(activity2.getString(R.string.wechat_app_register_failed));
      }
      SendAuth.Req weixinReq = new SendAuth.Req();
      // The current time in milliseconds becomes the transaction id that links the registered
      // listener, this request and the activity's wechatListener field.
      weixinReq.transaction = String.valueOf(System.currentTimeMillis());
      weixinReq.scope = "snsapi_userinfo";
      weixinReq.state = "kwai_wechat_login";
      // The callback is registered under the transaction id before sendReq, so it is already in
      // place when the request goes out.
      WechatShare.addWechatListener(weixinReq.transaction, 0,
          "login", null, callback);
      api.sendReq(weixinReq);
      activity.wechatListener = weixinReq.transaction;
    } catch (Exception e) {
      Log.d("WechatSSO", "sendAuthReq", e);
      WeChatSSOActivity activity3 = task.activity;
      if (!activity3.suppressToast) {
        // IOException messages come from the checks above and are shown as they are; any other
        // exception shows the generic login-failed text instead.
        if ((e instanceof IOException)) {
          ToastUtil.alertInPendingActivity(null, R.string.error_prompt, e.getMessage());
        } else {
          ToastUtil.alertInPendingActivity(null, R.string.error_prompt,
                  activity3.getString(R.string.login_failed_prompt));
        }
      }
      // The exception is returned to the caller in the "exception" extra whether or not a toast
      // was shown.
      activity3.setResult(Activity.RESULT_CANCELED, new Intent().putExtra("exception", e));
      activity3.finish();
    }
  }
}
