/*
 * Holds static settings that the shared utilities read, such as the debug flag, context, version
 * code, storage directory and device values. Each init overload sets only its own fields, so they
 * can run in any order. Fields stay false, 0 or null until their overload runs.
 */
package com.velbeno.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * Process-wide settings the shared utilities read; the app sets them once at start.
 */
public final class AppConfig {

  public static Context context;
  public static boolean debugMode;
  public static int version;
  public static File storageDir;
  public static String manufacturer;
  public static int memoryThreshold;

  private AppConfig() {
  }

  public static void init(boolean debug) {
    debugMode = debug;
  }

  /** Keeps the application context and reads the app's version code. */
  public static void init(Context appContext) {
    // Keeps the application context when there is one and otherwise falls back to the context
    // given.
    context = appContext.getApplicationContext() != null
        ? appContext.getApplicationContext() : appContext;
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      version = info.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      // A package the manager cannot find leaves the version at 0.
      version = 0;
    }
  }

  public static void init(File dir) {
    storageDir = dir;
  }

  public static void init(String deviceManufacturer, int threshold) {
    manufacturer = deviceManufacturer;
    memoryThreshold = threshold;
  }

  /**
   * MODE_PRIVATE limits the preferences file to this app.
   */
  public static SharedPreferences obtainSharedPreferences(Context context, String name) {
    return context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }
}
