package com.velbeno.gifshow.webview;

import com.velbeno.gifshow.webview.jsmodel.component.JsThirdPartyPayParams;

/**
 * startThirdPartyPaymentForWebActivity: pays an order on the payment plugin's screen. The bridge's call gives the body; the listeners reach the bridge through it.
 */
abstract class ThirdPartyPayHandler extends WebJsHandler<JsThirdPartyPayParams> {
  final WebViewJsBridge bridge;

  ThirdPartyPayHandler(WebViewJsBridge bridge, WebViewActivity activity) {
    super(activity);
    this.bridge = bridge;
  }
}
