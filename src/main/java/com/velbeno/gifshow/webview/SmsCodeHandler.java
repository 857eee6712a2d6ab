package com.velbeno.gifshow.webview;

import com.velbeno.gifshow.webview.jsmodel.component.JsVerifySMSCodeParams;

/**
 * verifyAccount: checks the signed-in user's phone with an SMS code. The bridge's call gives the body; the listeners reach the bridge through it.
 */
abstract class SmsCodeHandler extends WebJsHandler<JsVerifySMSCodeParams> {
  final WebViewJsBridge bridge;

  SmsCodeHandler(WebViewJsBridge bridge, WebViewActivity activity) {
    super(activity);
    this.bridge = bridge;
  }
}
