/*
 * Finishes a JS third-party login once the login activity returns. A cancel that carries an
 * exception extra is reported as a user cancel. Otherwise the outcome comes from the
 * AccountPlatform session, not from the result code. A logged-in session sends its token, open id
 * and token secret with the requested platform and schedules a refresh task; no login sends code
 * 413 with the verify-error message.
 */
package com.velbeno.gifshow.webview;

import android.app.Activity;
import android.content.Intent;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.webview.jsmodel.component.JsThirdPartyLoginParams;
import com.velbeno.gifshow.webview.jsmodel.component.JsThirdPartyLoginResult;
import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.utility.ThreadUtils;

final class ThirdPartyLoginCallback implements ActivityResultCallback {

  private final ThirdPartyLoginHandler handler;
  private final JsThirdPartyLoginParams params;
  private final AccountPlatform loginSession;

  ThirdPartyLoginCallback(
      ThirdPartyLoginHandler handler,
      JsThirdPartyLoginParams params,
      AccountPlatform loginSession) {
    this.handler = handler;
    this.params = params;
    this.loginSession = loginSession;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    final ThirdPartyLoginHandler holder = this.handler;
    final JsThirdPartyLoginParams params = this.params;
    final AccountPlatform loginSession = this.loginSession;

    // A RESULT_CANCELED with no Intent or no exception extra falls through to the session check
    // below, so a cancel after the session has logged in still counts as success.
    if (resultCode == Activity.RESULT_CANCELED) {
      if (data != null && data.getSerializableExtra("exception") != null) {
        data.getSerializableExtra("exception");
        JsErrorResult result = new JsErrorResult(0, R.string.user_canceled);
        holder.invokeCallback(params.mCallback, result);
        return;
      }
    }
    if (loginSession.isLogined()) {
      // ThirdPartyLoginRefresher is posted with a 5000 ms delay, while the page's callback below
      // is sent at once.
      ThreadUtils.postDelayed(new ThirdPartyLoginRefresher(holder, holder.bridge.activity), 5000L);
      JsThirdPartyLoginResult result = new JsThirdPartyLoginResult();
      result.mAccessToken = loginSession.getToken();
      result.mOpenId = loginSession.getOpenId();
      result.mAccessTokenSecret = loginSession.getTokenSecret();
      result.mPlatform = params.mPlatform;
      holder.invokeCallback(params.mCallback, result);
    } else {
      int errorCode = 413;
      JsErrorResult result =
          new JsErrorResult(errorCode, holder.bridge.activity.getString(R.string.verify_error));
      holder.invokeCallback(params.mCallback, result);
    }
  }
}
