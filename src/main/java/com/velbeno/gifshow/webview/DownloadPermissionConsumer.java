/*
 * Receives the storage permission result for a JS download request. A grant starts the download
 * through WebViewJsBridge.startDownload; a denial sends the page a failure carrying a localized
 * hint.
 */
package com.velbeno.gifshow.webview;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.webview.jsmodel.component.JsDownloadParams;

import io.reactivex.functions.Consumer;

final class DownloadPermissionConsumer implements Consumer<com.tbruyelle.rxpermissions2.Permission> {

  private final DownloadHandler handler;
  private final JsDownloadParams params;
  private final WebJsHandler jsHandler;

  DownloadPermissionConsumer(
      DownloadHandler handler, JsDownloadParams params, WebJsHandler jsHandler) {
    this.handler = handler;
    this.params = params;
    this.jsHandler = jsHandler;
  }

  @Override
  public final void accept(com.tbruyelle.rxpermissions2.Permission permission) {
    final DownloadHandler holder = this.handler;
    final JsDownloadParams params = this.params;
    final WebJsHandler jsHandler = this.jsHandler;

    if (permission.granted) {
      // Null params give nothing to download, so the user sees a generic failure toast and the
      // page gets no callback.
      if (params != null) {
        WebViewJsBridge.startDownload(holder.bridge, holder.bridge.activity, params, jsHandler);
      } else {
        ToastUtil.alert(R.string.operation_failed);
      }
    } else {
      // The hint comes from the activity's resources and is sent as the failure message.
      final String hint = holder.bridge.activity.getString(R.string.storage_permission_download_hint);
      WebViewJsBridge.sendDownloadFailure(jsHandler, params, hint);
    }
  }
}
