package com.velbeno.gifshow.webview.helper;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.velbeno.gifshow.retrofit.ApiGsonConfig;

/**
 * Calls a page's JS function with a result: the result goes as JSON, the function's only argument
 * (none when the result is null).
 */
public final class JsBridge {

  private JsBridge() {
  }

  public static void invoke(WebView webView, String callback, Object result) {
    if (webView == null || TextUtils.isEmpty(callback)) {
      return;
    }
    String script = buildScript(callback, result);
    // evaluateJavascript leaves the page's URL alone; before it existed, a javascript: URL did it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      webView.evaluateJavascript(script, null);
    } else {
      webView.loadUrl("javascript:" + script);
    }
  }

  static String buildScript(String callback, Object result) {
    String args = result == null ? "" : ApiGsonConfig.typeAdaptedGson.toJson(result);
    return callback + "(" + args + ")";
  }
}
