/*
 * Reports the outcome of an SMS code activity for a SmsCodeHandler call. RESULT_OK sends a plain
 * success result and reads nothing from the Intent; any other code sends code 0 with the
 * verify-error message.
 */
package com.velbeno.gifshow.webview;

import android.app.Activity;
import android.content.Intent;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.webview.jsmodel.component.JsVerifySMSCodeParams;
import com.velbeno.page.router.ActivityResultCallback;

final class SmsVerifyCallback implements ActivityResultCallback {

  private final SmsCodeHandler handler;
  private final JsVerifySMSCodeParams params;

  SmsVerifyCallback(SmsCodeHandler handler, JsVerifySMSCodeParams params) {
    this.handler = handler;
    this.params = params;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    final SmsCodeHandler holder = this.handler;
    final JsVerifySMSCodeParams params = this.params;

    if (resultCode == Activity.RESULT_OK) {
      holder.invokeCallback(params.mCallback, new JsSuccessResult());
    } else {
      // A cancel and every other non-OK code are treated alike, as a verify error.
      holder.invokeCallback(
          params.mCallback, new JsErrorResult(0, R.string.verify_error));
    }
  }
}
