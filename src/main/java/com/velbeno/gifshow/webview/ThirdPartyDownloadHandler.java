package com.velbeno.gifshow.webview;

import com.velbeno.gifshow.webview.jsmodel.component.JsThirdPartyDownloadParams;

/**
 * downloadThirdPartyAPP: downloads another app's package from the app store. The bridge's call gives the body; the listeners reach the bridge through it.
 */
abstract class ThirdPartyDownloadHandler extends WebJsHandler<JsThirdPartyDownloadParams> {
  final WebViewJsBridge bridge;

  ThirdPartyDownloadHandler(WebViewJsBridge bridge, WebViewActivity activity) {
    super(activity);
    this.bridge = bridge;
  }
}
