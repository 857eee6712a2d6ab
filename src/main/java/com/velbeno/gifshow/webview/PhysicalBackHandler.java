/*
 * Lets the page take over the hardware back button. A non-empty mOnClick installs a
 * PhysicalBackListener on the KwaiWebView that calls that JS function; an empty one removes the
 * listener.
 */
package com.velbeno.gifshow.webview;

import android.text.TextUtils;

import com.velbeno.gifshow.webview.jsmodel.ui.JsPhysicalBackButtonParams;

final class PhysicalBackHandler extends WebJsHandler<JsPhysicalBackButtonParams> {

  final WebViewJsBridge bridge;

  PhysicalBackHandler(WebViewJsBridge bridge, WebViewActivity activity) {
    super(activity);
    this.bridge = bridge;
  }

  @Override
  public final void handle(JsPhysicalBackButtonParams params) {
    final String onClick = params.mOnClick;
    if (!TextUtils.isEmpty(onClick)) {
      // The setJsSetPhysicalBack flag below is set to true in both branches, including when the
      // listener is removed.
      KwaiWebView.OnBackPressedListener listener = new PhysicalBackListener(this, params);
      ((KwaiWebView) bridge.activity.mWebView).setOnBackPressedListener(listener);
    } else {
      ((KwaiWebView) bridge.activity.mWebView).setOnBackPressedListener(null);
    }
    ((KwaiWebView) bridge.activity.mWebView).setJsSetPhysicalBack(true);
  }
}
