/*
 * Receives the verify result from WebViewChangeVerifyFragment as an Intent and answers the page's
 * callback. It follows the same steps as SmsVerifyActivityCallback, but reads the outcome from a
 * "result" extra instead of an activity result code.
 */
package com.velbeno.gifshow.webview;

import android.app.Activity;
import android.content.Intent;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.login.fragment.WebViewChangeVerifyFragment;
import com.velbeno.gifshow.webview.jsmodel.component.JsVerifySMSCodeParams;

final class SmsVerifyFragmentListener implements WebViewChangeVerifyFragment.OnVerifyResultListener {

  private final SmsVerifyHandler handler;
  private final JsVerifySMSCodeParams params;

  SmsVerifyFragmentListener(SmsVerifyHandler handler, JsVerifySMSCodeParams params) {
    this.handler = handler;
    this.params = params;
  }

  @Override
  public final void onClick(Intent data) {
    final SmsVerifyHandler holder = this.handler;
    final JsVerifySMSCodeParams params = this.params;

    // A missing "result" extra defaults to 0, which is Activity.RESULT_CANCELED, so it is treated
    // as failure. Success needs RESULT_OK.
    if (data.getIntExtra("result", 0) == Activity.RESULT_OK) {
      // On success the same Intent goes to buildVerifySMSCodeResult, so the page gets the same
      // result shape as on the activity path.
      final Object result = WebViewJsBridge.buildVerifySMSCodeResult(params, data);
      holder.invokeCallback(params.mCallback, result);
    } else {
      holder.invokeCallback(
          params.mCallback, new JsErrorResult(0, R.string.verify_error));
    }
  }
}
