/*
 * Public static fields with starting values that any caller can overwrite, since none of them is
 * final.
 */
package com.velbeno.utility.config;

public final class Defaults {
  // default values
  public static String buildType = "debug";
  public static String channel = "";
  public static boolean enabled;
  public static boolean debugMode;
  public static int versionCode = 0;
  public static String userAgent = "";
  public static String deviceId = "";
}
