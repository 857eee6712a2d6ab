package com.velbeno.gifshow.util;

import com.velbeno.utility.config.Defaults;

/** The app flag every API request reports: set in debug builds (Defaults.enabled). */
public final class AppFlags {

  private AppFlags() {}

  public static boolean isEnabled() {
    return Defaults.enabled;
  }
}
