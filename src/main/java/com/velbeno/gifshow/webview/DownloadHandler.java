package com.velbeno.gifshow.webview;

import com.velbeno.gifshow.webview.jsmodel.component.JsDownloadParams;

/**
 * download: a file download the page drives and follows. The bridge's call gives the body; the listeners reach the bridge through it.
 */
abstract class DownloadHandler extends WebJsHandler<JsDownloadParams> {
  final WebViewJsBridge bridge;

  DownloadHandler(WebViewJsBridge bridge, WebViewActivity activity) {
    super(activity);
    this.bridge = bridge;
  }
}
