package com.velbeno.gifshow.webview;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.utility.StringUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gives the allowed web pages the account and device cookies, so that a page knows who is signed
 * in. Pages outside the allow-list get nothing.
 */
public final class CookieInjector {

  private CookieInjector() {
  }

  /**
   * Sets the cookies for the page the web view shows (or for the app's web domains when it shows
   * none yet).
   */
  public static void inject(WebView webView) {
    if (webView == null) {
      return;
    }
    CookieManager manager = CookieManager.getInstance();
    manager.setAcceptCookie(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      manager.setAcceptThirdPartyCookies(webView, true);
    }
    String url = webView.getUrl();
    if (url != null && UrlMatcher.matches(url)) {
      inject(url);
    }
    for (String domain : UrlMatcher.DOMAINS) {
      inject("https://" + domain);
    }
  }

  /**
   * Sets the cookies for one page URL; a URL outside the allow-list is left alone.
   */
  public static void inject(String url) {
    if (!UrlMatcher.matches(url)) {
      return;
    }
    CookieManager manager = CookieManager.getInstance();
    for (Map.Entry<String, String> cookie : buildCookies().entrySet()) {
      manager.setCookie(url, cookie.getKey() + "=" + StringUtils.emptyIfNull(cookie.getValue()));
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      manager.flush();
    }
  }

  static Map<String, String> buildCookies() {
    Map<String, String> cookies = new LinkedHashMap<>();
    cookies.put("appver", GifshowApplication.manufacturer);
    cookies.put("sys", GifshowApplication.networkType);
    cookies.put("mod", GifshowApplication.carrierName);
    cookies.put("did", GifshowApplication.platformName);
    cookies.put("channel", GifshowApplication.channelName);
    if (GifshowApplication.currentUser != null && GifshowApplication.currentUser.isLogined()) {
      cookies.put("userId", GifshowApplication.currentUser.getId());
      cookies.put("token", GifshowApplication.currentUser.getToken());
    } else {
      cookies.put("userId", "");
      cookies.put("token", "");
    }
    return cookies;
  }
}
