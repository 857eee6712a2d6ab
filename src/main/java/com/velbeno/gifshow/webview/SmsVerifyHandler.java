package com.velbeno.gifshow.webview;

import com.velbeno.gifshow.webview.jsmodel.component.JsVerifySMSCodeParams;

/**
 * verifySMSCode: an SMS code check in a dialog or a screen. The bridge's call gives the body; the listeners reach the bridge through it.
 */
abstract class SmsVerifyHandler extends WebJsHandler<JsVerifySMSCodeParams> {
  final WebViewJsBridge bridge;

  SmsVerifyHandler(WebViewJsBridge bridge, WebViewActivity activity) {
    super(activity);
    this.bridge = bridge;
  }
}
