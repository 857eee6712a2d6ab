/*
 * Returns the country picked in SelectCountryActivity to the page by wrapping the COUNTRY_CODE
 * extra in a JsPhoneCodeResult and passing it to mCallback.
 */
package com.velbeno.gifshow.webview;

import android.app.Activity;
import android.content.Intent;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.webview.jsmodel.component.JsPhoneCodeResult;
import com.velbeno.page.router.ActivityResultCallback;

final class SelectCountryCallback implements ActivityResultCallback {

  final SelectCountryHandler handler;
  final JsCallbackParams params;

  SelectCountryCallback(SelectCountryHandler handler, JsCallbackParams params) {
    this.handler = handler;
    this.params = params;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A non-OK result or a missing Intent is reported as a user cancel. This check also keeps
    // getStringExtra from being called on a null Intent.
    if (resultCode != Activity.RESULT_OK || data == null) {
      handler.invokeCallback(
          params.mCallback, new JsErrorResult(0, R.string.user_canceled));
    } else {
      String countryCode = data.getStringExtra("COUNTRY_CODE");
      handler.invokeCallback(params.mCallback, new JsPhoneCodeResult(countryCode));
    }
  }
}
