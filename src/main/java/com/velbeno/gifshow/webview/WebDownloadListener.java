package com.velbeno.gifshow.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A link the web view can't show (a file to download) is handed to the system, which opens it in
 * the app that handles it.
 */
public class WebDownloadListener implements DownloadListener {
  private final WebViewActivity mActivity;

  public WebDownloadListener(WebViewActivity activity) {
    mActivity = activity;
  }

  @Override
  public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
      long contentLength) {
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
      intent.addCategory(Intent.CATEGORY_BROWSABLE);
      mActivity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
  }
}
