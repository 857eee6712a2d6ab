package com.velbeno.gateway.pay.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velbeno.gateway.pay.response.GatewayPayPrepayResponse;

/**
 * The channel's h5 cashier: loads the prepay's cashier page. Links into the pay app leave for it;
 * the page's return to "http(s)://.../pay/return" ends with RESULT_OK, back with RESULT_CANCELED.
 */
public class GatewayH5PayActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    WebView webView = new WebView(this);
    setContentView(webView);
    GatewayPayPrepayResponse response =
        (GatewayPayPrepayResponse) getIntent().getSerializableExtra("prepay_response");
    if (response == null || response.mProviderConfig == null) {
      setResult(RESULT_CANCELED);
      finish();
      return;
    }
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        if (!"http".equals(uri.getScheme()) && !"https".equals(uri.getScheme())) {
          try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
          } catch (ActivityNotFoundException e) {
            // the pay app is not installed; the page stays
          }
          return true;
        }
        if (uri.getPath() != null && uri.getPath().endsWith("/pay/return")) {
          setResult(RESULT_OK);
          finish();
          return true;
        }
        return false;
      }
    });
    webView.loadUrl(response.mProviderConfig);
  }

  @Override
  public void onBackPressed() {
    setResult(RESULT_CANCELED);
    finish();
  }
}
