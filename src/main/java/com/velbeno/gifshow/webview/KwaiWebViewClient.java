/*
 * Routes the web view's navigation, resource loading and page lifecycle for the web screen. Http
 * and https links stay in the web view, and other schemes go out as a browsable VIEW intent. Each
 * resource request first tries the offline packages named in the HybridPackageGroup and falls back
 * to the network when none answers. Page start opens a timing record on the group, and page finish
 * or error closes it through finish, so the group carries state between these callbacks.
 */
package com.velbeno.gifshow.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.hybrid.HybridManager;
import com.velbeno.gifshow.hybrid.HybridPackage;
import com.velbeno.gifshow.hybrid.HybridPackageGroup;
import com.velbeno.gifshow.hybrid.ResponseFactory;

/**
 * Loads http(s) pages in the web view and hands any other scheme (another app's link) to the
 * system. Requests of an allowed page that names offline packages (hyId) are answered from the
 * ready packages when they hold the file.
 */
public class KwaiWebViewClient extends WebViewClient {
  private final WebViewActivity mActivity;
  private final HybridPackageGroup mGroup;

  public KwaiWebViewClient(WebViewActivity activity, HybridPackageGroup group) {
    mActivity = activity;
    mGroup = group;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Uri uri = Uri.parse(url);
    String scheme = uri.getScheme();
    // Returning false lets the web view load http(s) itself; the final true says the URL was
    // handled here, even when no app could open it.
    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
      return false;
    }
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      intent.addCategory(Intent.CATEGORY_BROWSABLE);
      mActivity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
    return true;
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
    WebResourceResponse response = findOfflineResponse(request.getUrl());
    return response != null ? response : super.shouldInterceptRequest(view, request);
  }

  final WebResourceResponse findOfflineResponse(Uri uri) {
    // An empty package list or a URL outside the allow-list gives null, so the request goes to the
    // network.
    if (mGroup.packageNames.length == 0 || !UrlMatcher.matches(uri.toString())) {
      return null;
    }
    for (String name : mGroup.packageNames) {
      HybridPackage hybridPackage = HybridManager.getInstance().getPackage(name);
      // Only packages in status 4 are tried, in list order, and the first non-null response wins:
      // with packages a and b both in that status, a's file is served when a has it.
      if (hybridPackage != null && hybridPackage.status == 4) {
        WebResourceResponse response = ResponseFactory.buildResponse(hybridPackage, uri);
        if (response != null) {
          return response;
        }
      }
    }
    return null;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    if (mGroup.enabled && mGroup.packageNames.length > 0) {
      // timeCost holds the wall-clock start time here, not a duration.
      mGroup.resultPackage = new ClientEvent.ResultPackage();
      mGroup.resultPackage.timeCost = System.currentTimeMillis();
    }
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    mGroup.finish(url, true);
  }

  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    mGroup.finish(failingUrl, false);
  }
}
