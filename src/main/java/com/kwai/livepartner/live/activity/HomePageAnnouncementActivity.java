/*
 * Shows an announcement web page. Before the WebViewActivity parent creates itself, it copies the
 * "urlParam" extra into "web_url". After that it adds a JavaScript bridge named "livemate" and
 * tags the WebView user agent.
 */
package com.kwai.livepartner.live.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.gifshow.webview.WebViewJsBridge;

public class HomePageAnnouncementActivity extends WebViewActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    String urlParam = getIntent().getStringExtra("urlParam");
    // This must come before super.onCreate so the parent sees web_url during its own creation.
    getIntent().putExtra("web_url", urlParam);
    super.onCreate(savedInstanceState);
    findViewById(R.id.title_root);
    mWebView.addJavascriptInterface(new WebViewJsBridge(this, mWebView), "livemate");
    String userAgent = mWebView.getSettings().getUserAgentString();
    // Appends " livemate/" plus the manufacturer once, so "UA" becomes "UA livemate/M"; an empty
    // or already tagged agent takes the else branch, and WebSettings treats an empty string as the
    // system default agent.
    if (!TextUtils.isEmpty(userAgent) && !userAgent.contains("livemate")) {
      userAgent = userAgent + " livemate/" + GifshowApplication.manufacturer;
    } else {
      userAgent = "";
    }
    mWebView.getSettings().setUserAgentString(userAgent);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public final String getPageUrl() {
    return "ks://announcement";
  }
}
