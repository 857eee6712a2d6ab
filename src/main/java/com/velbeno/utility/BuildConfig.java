package com.velbeno.utility;

/**
 * Build constants of the shared utility library.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  /** Logs client events to logcat as well; off in release builds. */
  public static final boolean logDebug = false;
}
