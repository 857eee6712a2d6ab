/*
 * Handles the result of the login activity started for a JS call. On success it injects cookies
 * into the web view before it answers the page, so the cookies are in place when the page's
 * callback runs.
 */
package com.velbeno.gifshow.webview;

import android.app.Activity;
import android.content.Intent;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.page.router.ActivityResultCallback;

final class LoginResultCallback implements ActivityResultCallback {

  private final LoginHandler handler;
  private final JsCallbackParams params;

  LoginResultCallback(LoginHandler handler, JsCallbackParams params) {
    this.handler = handler;
    this.params = params;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    final LoginHandler holder = this.handler;
    final JsCallbackParams params = this.params;

    // Success needs both RESULT_OK and a logged-in current user. An OK result without a login is
    // reported as a cancel.
    if (resultCode == Activity.RESULT_OK && GifshowApplication.currentUser.isLogined()) {
      CookieInjector.inject(holder.bridge.activity.mWebView);
      holder.invokeCallback(params.mCallback, new JsSuccessResult());
    } else {
      holder.invokeCallback(
          params.mCallback, new JsErrorResult(0, R.string.user_canceled));
    }
  }
}
