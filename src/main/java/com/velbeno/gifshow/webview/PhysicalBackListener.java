/*
 * Forwards a back press from the KwaiWebView to the page by calling its mOnClick function with a
 * null result.
 */
package com.velbeno.gifshow.webview;

import com.velbeno.gifshow.webview.jsmodel.ui.JsPhysicalBackButtonParams;

final class PhysicalBackListener implements KwaiWebView.OnBackPressedListener {

  final PhysicalBackHandler handler;
  final JsPhysicalBackButtonParams params;

  PhysicalBackListener(PhysicalBackHandler handler, JsPhysicalBackButtonParams params) {
    this.handler = handler;
    this.params = params;
  }

  @Override
  public final void onBackPressed() {
    handler.invokeCallback(params.mOnClick, null);
  }
}
