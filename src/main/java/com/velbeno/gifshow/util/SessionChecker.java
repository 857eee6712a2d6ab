package com.velbeno.gifshow.util;

import com.velbeno.utility.AppConfig;
import com.velbeno.utility.AppUtils;

import java.util.Locale;

/**
 * The device facts a session starts from: the platform name (device id) sent with every request,
 * whether the device is in China (the startup config's default), and whether the process is set up
 * for a session at all.
 */
public final class SessionChecker {

  private static final String PLATFORM_PREFIX = "ANDROID_";
  private static final String UNKNOWN_PLATFORM = PLATFORM_PREFIX + "UNKNOWN";

  private SessionChecker() {
  }

  /**
   * "ANDROID_" followed by the device's ANDROID_ID; "ANDROID_UNKNOWN" when there is no app context
   * yet or the system has no id.
   */
  public static String getPlatformName() {
    if (AppConfig.context == null) {
      return UNKNOWN_PLATFORM;
    }
    String id = AppUtils.getAndroidId(AppConfig.context, null);
    return id == null ? UNKNOWN_PLATFORM : PLATFORM_PREFIX + id;
  }

  /** True when the default locale's country is China. */
  public static boolean isInChina() {
    return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
  }

  /** A session needs the app context the start sets; without it screens have nothing to run on. */
  public static boolean isValid() {
    return AppConfig.context != null;
  }
}
