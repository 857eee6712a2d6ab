package com.velbeno.gifshow.webview;

import com.velbeno.gifshow.webview.jsmodel.ui.JsPageButtonParams;

/**
 * setTopLeftCloseBtn: closes the screen from the top-left close button. The bridge's call gives the body; the listeners reach the bridge through it.
 */
abstract class CloseButtonHandler extends WebJsHandler<JsPageButtonParams> {
  final WebViewJsBridge bridge;

  CloseButtonHandler(WebViewJsBridge bridge, WebViewActivity activity) {
    super(activity);
    this.bridge = bridge;
  }
}
