/*
 * Rx error consumer for a download request: it casts the emitted object to Throwable and reports
 * its message to the page through WebViewJsBridge.sendDownloadFailure.
 */
package com.velbeno.gifshow.webview;

import com.velbeno.gifshow.webview.jsmodel.component.JsDownloadParams;

import io.reactivex.functions.Consumer;

final class DownloadErrorConsumer implements Consumer<Object> {

  private final DownloadHandler handler;
  private final WebJsHandler jsHandler;
  private final JsDownloadParams params;

  DownloadErrorConsumer(
      DownloadHandler handler, WebJsHandler jsHandler, JsDownloadParams params) {
    this.handler = handler;
    this.jsHandler = jsHandler;
    this.params = params;
  }

  @Override
  public final void accept(Object o) {
    final WebJsHandler jsHandler = this.jsHandler;
    final JsDownloadParams params = this.params;
    // The cast expects a Throwable; any other object here would throw ClassCastException.
    final Throwable throwable = (Throwable) o;
    WebViewJsBridge.sendDownloadFailure(jsHandler, params, throwable.getMessage());
  }
}
