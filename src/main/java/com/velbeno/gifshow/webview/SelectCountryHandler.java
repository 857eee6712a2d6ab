/*
 * Opens SelectCountryActivity with request code 1 for a JS request; SelectCountryCallback receives
 * the result and answers the page's callback.
 */
package com.velbeno.gifshow.webview;

import android.content.Intent;

import com.velbeno.gifshow.activity.SelectCountryActivity;

final class SelectCountryHandler extends WebJsHandler<JsCallbackParams> {

  final WebViewJsBridge bridge;

  SelectCountryHandler(WebViewJsBridge bridge, WebViewActivity activity) {
    super(activity);
    this.bridge = bridge;
  }

  @Override
  public final void handle(JsCallbackParams params) {
    Intent intent = new Intent(bridge.activity, SelectCountryActivity.class);
    bridge.activity.startForResult(intent, 1, new SelectCountryCallback(this, params));
  }
}
