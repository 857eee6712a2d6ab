package com.velbeno.gifshow.util;

import com.velbeno.gifshow.GifshowApplication;

/** The app session's platform name and whether a screen may run in it. */
public final class SessionChecker {
  private SessionChecker() {
  }

  /** Screens only run once the application has been set up (attachBaseContext has run). */
  public static boolean isValid() {
    return GifshowApplication.getAppContext() != null;
  }

  /** The platform prefix set at attach plus the device kind: ANDROID_PHONE. */
  public static String getPlatformName() {
    return GifshowApplication.platformPrefix + "PHONE";
  }
}
