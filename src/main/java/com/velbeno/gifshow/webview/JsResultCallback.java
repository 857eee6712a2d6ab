/*
 * Maps the result of the activity started for a BindPhoneHandler call to the page's callback.
 * RESULT_OK becomes a success result; any other code becomes an error with code 0 and the
 * user-canceled message.
 */
package com.velbeno.gifshow.webview;

import android.app.Activity;
import android.content.Intent;

import com.kwai.android.gzone.R;
import com.velbeno.page.router.ActivityResultCallback;

final class JsResultCallback implements ActivityResultCallback {

  private final BindPhoneHandler handler;
  private final JsCallbackParams params;

  JsResultCallback(BindPhoneHandler handler, JsCallbackParams params) {
    this.handler = handler;
    this.params = params;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    final BindPhoneHandler holder = this.handler;
    final JsCallbackParams params = this.params;

    if (resultCode == Activity.RESULT_OK) {
      holder.invokeCallback(params.mCallback, new JsSuccessResult());
    } else {
      // Every non-OK code, not only RESULT_CANCELED, is reported as a user cancel.
      holder.invokeCallback(
          params.mCallback, new JsErrorResult(0, R.string.user_canceled));
    }
  }
}
