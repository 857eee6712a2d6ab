/*
 * Handles the storage permission result for a third-party download. A grant starts the download
 * through WebViewJsBridge.startDownload with the bridge's activity; a denial sends a failure with
 * the localized storage-permission hint.
 */
package com.velbeno.gifshow.webview;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.webview.jsmodel.component.JsThirdPartyDownloadParams;

import io.reactivex.functions.Consumer;

final class ThirdPartyDownloadPermissionConsumer implements Consumer<com.tbruyelle.rxpermissions2.Permission> {

  private final ThirdPartyDownloadHandler handler;
  private final JsThirdPartyDownloadParams params;
  private final WebJsHandler jsHandler;

  ThirdPartyDownloadPermissionConsumer(
      ThirdPartyDownloadHandler handler,
      JsThirdPartyDownloadParams params,
      WebJsHandler jsHandler) {
    this.handler = handler;
    this.params = params;
    this.jsHandler = jsHandler;
  }

  @Override
  public final void accept(com.tbruyelle.rxpermissions2.Permission permission) {
    final ThirdPartyDownloadHandler holder = this.handler;
    final JsThirdPartyDownloadParams params = this.params;
    final WebJsHandler jsHandler = this.jsHandler;

    if (permission.granted) {
      // The holder is used only to reach the bridge and its activity; the page is answered through
      // the jsHandler passed in.
      WebViewJsBridge.startDownload(holder.bridge, holder.bridge.activity, params, jsHandler);
    } else {
      final String hint = holder.bridge.activity
          .getString(R.string.storage_permission_download_hint);
      WebViewJsBridge.sendDownloadFailure(jsHandler, params, hint);
    }
  }
}
