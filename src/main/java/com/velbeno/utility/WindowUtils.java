package com.velbeno.utility;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window settings for screens that show a floating editor.
 */
public final class WindowUtils {

  private WindowUtils() {
  }

  /** Lets the window resize for the keyboard, so the content above the editor stays in view. */
  public static void adjustWindow(Activity activity) {
    if (activity == null || activity.getWindow() == null) {
      return;
    }
    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }
}
