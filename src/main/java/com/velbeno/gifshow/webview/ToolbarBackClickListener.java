/*
 * Moves the toolbar back button through the web view's history, and finishes the activity once
 * canGoBack is false.
 */
package com.velbeno.gifshow.webview;

import android.view.View;

final class ToolbarBackClickListener implements View.OnClickListener {

  private final WebViewJsBridge host;

  ToolbarBackClickListener(WebViewJsBridge host) {
    this.host = host;
  }

  @Override
  public final void onClick(View view) {
    if (!host.activity.mWebView.canGoBack()) {
      host.activity.finish();
    } else {
      host.activity.mWebView.goBack();
    }
  }
}
