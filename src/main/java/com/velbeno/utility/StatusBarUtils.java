/*
 * Styles the status bar: content is laid out behind it, its color is set and, when asked, its
 * icons are switched to dark. For two ROM families detected through RomUtils, the code adds
 * vendor-specific calls. setStatusBarColor only acts from API 23, while applyStatusBarStyle itself
 * branches on API level. isLightStatusBarEnabled reads back whether the layout flags that
 * applyStatusBarStyle sets are still in place on a window that is not fullscreen.
 */
package com.velbeno.utility;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velbeno.gifshow.push.utils.RomUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarUtils {

  public static boolean isMarshmallowOrAbove() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
  }

  /**
   * Both the stable and the fullscreen layout bits must be set; the mask-and-compare rejects a
   * window that has only one of them. The light-icon bit itself is not examined.
   */
  public static boolean isLightStatusBarEnabled(@NonNull Activity activity) {
    if (isMarshmallowOrAbove()
        && ((activity.getWindow().getDecorView().getSystemUiVisibility()
            & (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN))
            == (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN))
        && !UiUtils.isFullScreen(activity)) {
      return true;
    } else {
      return false;
    }
  }

  public static void setStatusBarColor(@NonNull Activity activity, int color,
      boolean needDarkText) {
    if (isMarshmallowOrAbove()) {
      applyStatusBarStyle(activity, color, needDarkText);
    }
  }

  /**
   * Can be called below API 23. On API 21 and 22 a dark-text request is ignored. On API 19 and 20
   * only the layout flags are applied and no color is set.
   */
  public static void applyStatusBarStyle(@NonNull Activity activity, int color, boolean needDarkText) {
    Window window = activity.getWindow();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
      if (needDarkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

        visibility = visibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

        // Translucent status is cleared and system-bar backgrounds are enabled, because
        // setStatusBarColor only takes effect with these window flags.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (RomUtils.isRom("MIUI")) {
          setMiuiStatusBarDarkMode(activity);
        } else if (RomUtils.isRom("FLYME")) {
          FlymeUtils.setDarkStatusBar(activity);
        }
      }
      window.getDecorView().setSystemUiVisibility(visibility);
      window.setStatusBarColor(color);
      window.setNavigationBarColor(window.getNavigationBarColor());
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
      window.getDecorView().setSystemUiVisibility(visibility);
    }
  }

  /**
   * Reads a dark-mode flag value from a vendor LayoutParams class by reflection and passes it as
   * both value and mask to the window's setExtraFlags, so only that bit is set. Returns false and
   * prints the trace if any lookup or the call fails.
   */
  private static boolean setMiuiStatusBarDarkMode(@NonNull Activity activity) {
    boolean result = false;
    Class<? extends Window> clazz = activity.getWindow().getClass();
    try {
      int darkModeFlag = 0;
      Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
      Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
      darkModeFlag = field.getInt(layoutParams);
      Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
      extraFlagField.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);
      result = true;
    } catch (Exception e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }
    return result;
  }

}
