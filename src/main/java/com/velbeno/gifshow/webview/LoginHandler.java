package com.velbeno.gifshow.webview;

/**
 * login: signs the user in, then refreshes the page's cookies. The bridge's call gives the body; the listeners reach the bridge through it.
 */
abstract class LoginHandler extends WebJsHandler<JsCallbackParams> {
  final WebViewJsBridge bridge;

  LoginHandler(WebViewJsBridge bridge, WebViewActivity activity) {
    super(activity);
    this.bridge = bridge;
  }
}
