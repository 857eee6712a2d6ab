package com.velbeno.utility;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * Flyme (Meizu) status bar helpers. Flyme draws dark status bar icons when its own window flag is
 * set, a flag that only Flyme's WindowManager.LayoutParams declares; elsewhere this does nothing.
 */
final class FlymeUtils {

  private FlymeUtils() {
  }

  /** Asks Flyme for dark status bar icons; false when the system has no such flag. */
  static boolean setDarkStatusBar(Activity activity) {
    try {
      WindowManager.LayoutParams params = activity.getWindow().getAttributes();
      Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
      Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
      darkFlag.setAccessible(true);
      meizuFlags.setAccessible(true);
      int flag = darkFlag.getInt(null);
      meizuFlags.setInt(params, meizuFlags.getInt(params) | flag);
      activity.getWindow().setAttributes(params);
      return true;
    } catch (Exception e) {
      return false;
    }
  }
}
