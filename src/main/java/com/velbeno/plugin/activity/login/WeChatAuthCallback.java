/*
 * Handles the WeChat authorization reply registered by WeChatSsoRunnable. It clears the activity's
 * wechatStarted flag, then does one of three things: it exchanges a successful authorization code
 * through WechatAuthTask, finishes as cancelled on user cancel or denial, or finishes with an
 * error.
 */
package com.velbeno.plugin.activity.login;

import com.kwai.android.gzone.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.velbeno.gifshow.plugin.impl.authorize.AuthorizeCallback;
import com.velbeno.gifshow.plugin.impl.authorize.AuthorizeResult;

final class WeChatAuthCallback implements AuthorizeCallback {
  private final ShowLoginTask owner;

  WeChatAuthCallback(ShowLoginTask owner) {
    this.owner = owner;
  }

  @Override
  public final void onAuthorizeResult(int requestType, String url, String callback, AuthorizeResult result) {
    ShowLoginTask task = this.owner;
    // The flag is cleared before any branch, so every reply, including one that is not an auth
    // response, leaves it false.
    task.activity.wechatStarted = false;
    if (result.data instanceof SendAuth.Resp) {
      if (result.errorCode == BaseResp.ErrCode.ERR_OK) {
        SendAuth.Resp resp = (SendAuth.Resp) result.data;
        WeChatSSOActivity activity = task.activity;
        String str = resp.code;
        // The one-time authorization code from the response is handed to WechatAuthTask, with the
        // activity passed as both of its first two arguments and a loading message shown while it
        // runs.
        new WechatAuthTask(activity, activity, str).setMessage(R.string.loading).execute();
      } else if (result.errorCode == BaseResp.ErrCode.ERR_USER_CANCEL || result.errorCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
        // User cancel or denial finishes as cancelled (with a toast unless suppressed). Other
        // error codes finish with the SDK message.
        task.activity.finishWithCancel();
      } else {
        task.activity.finishWithError(result.message);
      }
    } else {
      // A reply that is not a SendAuth.Resp finishes with an empty error message.
      task.activity.finishWithError("");
    }
  }
}
