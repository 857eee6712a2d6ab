package com.velbeno.gifshow.webview;

import com.velbeno.gifshow.webview.jsmodel.ui.JsBottomSheetParams;

/**
 * showBottomSheet: shows the page's options in a list dialog. The bridge's call gives the body; the listeners reach the bridge through it.
 */
abstract class BottomSheetHandler extends WebJsHandler<JsBottomSheetParams> {
  final WebViewJsBridge bridge;

  BottomSheetHandler(WebViewJsBridge bridge, WebViewActivity activity) {
    super(activity);
    this.bridge = bridge;
  }
}
