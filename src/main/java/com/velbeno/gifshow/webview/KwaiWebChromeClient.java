/*
 * Feeds the web view's progress bar and the action bar title from page events: the bar hides once
 * progress reaches 100, and a received title replaces the action bar title unless the page already
 * set one through the bridge.
 */
package com.velbeno.gifshow.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the load progress of the page and takes its title unless the page set one through the
 * bridge.
 */
public class KwaiWebChromeClient extends WebChromeClient {
  private final WebViewActivity mActivity;

  public KwaiWebChromeClient(WebViewActivity activity) {
    mActivity = activity;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
    if (view instanceof KwaiWebView) {
      KwaiWebView webView = (KwaiWebView) view;
      webView.setProgress(newProgress);
      webView.setProgressVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    if (view instanceof KwaiWebView && ((KwaiWebView) view).jsSetTitleFlag) {
      return;
    }
    // A title starting with "http", such as a bare page address, is not shown.
    if (mActivity.mActionBar != null && title != null && !title.startsWith("http")) {
      mActivity.mActionBar.setTitle(title);
    }
  }
}
