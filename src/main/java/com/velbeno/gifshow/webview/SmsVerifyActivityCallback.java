/*
 * Turns the result of the SMS verification activity into the page's callback. RESULT_OK passes the
 * returned Intent to WebViewJsBridge.buildVerifySMSCodeResult and sends what it builds; any other
 * code sends code 0 with the verify-error message.
 */
package com.velbeno.gifshow.webview;

import android.app.Activity;
import android.content.Intent;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.webview.jsmodel.component.JsVerifySMSCodeParams;
import com.velbeno.page.router.ActivityResultCallback;

final class SmsVerifyActivityCallback implements ActivityResultCallback {

  private final SmsVerifyHandler handler;
  private final JsVerifySMSCodeParams params;

  SmsVerifyActivityCallback(SmsVerifyHandler handler, JsVerifySMSCodeParams params) {
    this.handler = handler;
    this.params = params;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    final SmsVerifyHandler holder = this.handler;
    final JsVerifySMSCodeParams params = this.params;

    if (resultCode == Activity.RESULT_OK) {
      // The result is built from both the original params and the returned Intent, so its contents
      // depend on what the activity put in data.
      final Object result = WebViewJsBridge.buildVerifySMSCodeResult(params, data);
      holder.invokeCallback(params.mCallback, result);
    } else {
      holder.invokeCallback(
          params.mCallback, new JsErrorResult(0, R.string.verify_error));
    }
  }
}
