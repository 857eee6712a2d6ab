package com.velbeno.gifshow.webview;

import android.net.Uri;
import android.text.TextUtils;

import com.velbeno.gifshow.debug.TestEnvConfig;

import java.util.Locale;

/**
 * The allow-list of web pages that may use the JS bridge, get the account cookies and use offline
 * packages: http(s) pages on the app's own web domains (or their subdomains), and the H5 test host
 * set in the test environment settings.
 */
public final class UrlMatcher {
  static final String[] DOMAINS = {"shortvideo.example", "videoapp.example"};

  private UrlMatcher() {
  }

  public static boolean matches(String url) {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    final Uri uri = Uri.parse(url);
    final String scheme = uri.getScheme();
    if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
      return false;
    }
    final String host = uri.getHost();
    if (TextUtils.isEmpty(host)) {
      return false;
    }
    final String lowerHost = host.toLowerCase(Locale.US);
    for (String domain : DOMAINS) {
      if (lowerHost.equals(domain) || lowerHost.endsWith("." + domain)) {
        return true;
      }
    }
    return isTestHost(uri, TestEnvConfig.getH5TestIdc());
  }

  // The test host may carry a port ("host:port"); it must match exactly.
  private static boolean isTestHost(Uri uri, String testHost) {
    if (TextUtils.isEmpty(testHost)) {
      return false;
    }
    final String authority = uri.getPort() == -1 ? uri.getHost() : uri.getHost() + ":" + uri.getPort();
    return testHost.equalsIgnoreCase(authority);
  }
}
