package com.velbeno.gifshow.webview;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Keeps the page's input fields above the soft keyboard on full-screen web screens, where the
 * window does not resize by itself: the content view's height follows the visible part of the
 * window. KwaiWebView adds and removes the listener as it is attached and detached.
 */
final class LayoutListenerHelper {
  final Activity activity;
  View contentView;
  ViewGroup.LayoutParams contentLayoutParams;
  private int mLastVisibleHeight;

  final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
    @Override
    public void onGlobalLayout() {
      if (contentView == null || contentLayoutParams == null) {
        return;
      }
      Rect rect = new Rect();
      contentView.getWindowVisibleDisplayFrame(rect);
      int visibleHeight = rect.bottom - rect.top;
      if (visibleHeight <= 0 || visibleHeight == mLastVisibleHeight) {
        return;
      }
      mLastVisibleHeight = visibleHeight;
      int fullHeight = contentView.getRootView().getHeight();
      // A keyboard takes more than a quarter of the screen; otherwise the content fills it.
      contentLayoutParams.height = fullHeight - visibleHeight > fullHeight / 4
          ? visibleHeight : ViewGroup.LayoutParams.MATCH_PARENT;
      contentView.requestLayout();
    }
  };

  LayoutListenerHelper(Activity activity) {
    this.activity = activity;
  }
}
