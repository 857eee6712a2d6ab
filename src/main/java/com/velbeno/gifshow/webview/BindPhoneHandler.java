package com.velbeno.gifshow.webview;

/**
 * bindPhone: binds a phone number to the account. The bridge's call gives the body; the listeners reach the bridge through it.
 */
abstract class BindPhoneHandler extends WebJsHandler<JsCallbackParams> {
  final WebViewJsBridge bridge;

  BindPhoneHandler(WebViewJsBridge bridge, WebViewActivity activity) {
    super(activity);
    this.bridge = bridge;
  }
}
