/*
 * Error consumer for a third-party download request. It casts the emitted object to Throwable and
 * sends its message to the page through WebViewJsBridge.sendDownloadFailure, the same path the
 * plain download error consumer uses.
 */
package com.velbeno.gifshow.webview;

import com.velbeno.gifshow.webview.jsmodel.component.JsThirdPartyDownloadParams;

import io.reactivex.functions.Consumer;

final class ThirdPartyDownloadErrorConsumer implements Consumer<Object> {

  private final ThirdPartyDownloadHandler handler;
  private final WebJsHandler jsHandler;
  private final JsThirdPartyDownloadParams params;

  ThirdPartyDownloadErrorConsumer(
      ThirdPartyDownloadHandler handler,
      WebJsHandler jsHandler,
      JsThirdPartyDownloadParams params) {
    this.handler = handler;
    this.jsHandler = jsHandler;
    this.params = params;
  }

  @Override
  public final void accept(Object o) {
    final WebJsHandler jsHandler = this.jsHandler;
    final JsThirdPartyDownloadParams params = this.params;
    // Throwable.getMessage can return null, and that null is what reaches sendDownloadFailure.
    final Throwable throwable = (Throwable) o;
    WebViewJsBridge.sendDownloadFailure(jsHandler, params, throwable.getMessage());
  }
}
