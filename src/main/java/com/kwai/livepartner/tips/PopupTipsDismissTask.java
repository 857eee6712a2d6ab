/*
 * Dismisses a popup window only if it is still showing.
 */
package com.kwai.livepartner.tips;

import android.widget.PopupWindow;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class PopupTipsDismissTask implements Runnable {
  final PopupWindow window;

  public PopupTipsDismissTask(PopupWindow window) {
    this.window = window;
  }

  @Override
  public void run() {
    // Any exception is logged and swallowed, so running this task never throws.
    try {
      if (window.isShowing()) {
        window.dismiss();
      }
    } catch (Exception exception) {
      ThrowableExtension.printStackTrace(exception);
    }
  }
}
