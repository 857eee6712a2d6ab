/*
 * Reports a third-party payment outcome to the page as a JsThirdPartyPayResultParams holding a
 * status code, the request's order id and an empty string. RESULT_OK maps to status 1; any other
 * result uses the kwai_response_error_code extra.
 */
package com.velbeno.gifshow.webview;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.gifshow.webview.jsmodel.component.JsThirdPartyPayParams;
import com.velbeno.gifshow.webview.jsmodel.component.JsThirdPartyPayResultParams;
import com.velbeno.page.router.ActivityResultCallback;

final class ThirdPartyPayCallback implements ActivityResultCallback {

  private final ThirdPartyPayHandler handler;
  private final JsThirdPartyPayParams params;

  ThirdPartyPayCallback(ThirdPartyPayHandler handler, JsThirdPartyPayParams params) {
    this.handler = handler;
    this.params = params;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    final ThirdPartyPayHandler holder = this.handler;
    final JsThirdPartyPayParams params = this.params;

    if (resultCode == Activity.RESULT_OK) {
      JsThirdPartyPayResultParams resultParams =
          new JsThirdPartyPayResultParams(1, params.mOrderId, "");
      holder.invokeCallback(params.mCallback, resultParams);
    } else {
      // With no Intent, or no such extra, the status is -1, so a failure reads as the success
      // value 1 only when the extra itself is 1.
      int errCode = data != null ? data.getIntExtra("kwai_response_error_code", -1) : -1;
      JsThirdPartyPayResultParams resultParams =
          new JsThirdPartyPayResultParams(errCode, params.mOrderId, "");
      holder.invokeCallback(params.mCallback, resultParams);
    }
  }
}
