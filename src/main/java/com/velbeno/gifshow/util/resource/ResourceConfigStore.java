/*
 * Persists the resource config JSON string in a private SharedPreferences file, swallowing any
 * exception so saves are best-effort and loads return null on failure.
 */
package com.velbeno.gifshow.util.resource;

import android.content.Context;
import android.content.SharedPreferences;

import com.velbeno.gifshow.GifshowApplication;

public final class ResourceConfigStore {

  /**
   * Initialized at class load, so the application context must already exist on first use.
   */
  private static SharedPreferences prefs =
      GifshowApplication.getAppContext().getSharedPreferences("resource_manager", Context.MODE_PRIVATE);

  public static void saveConfig(String config) {
    try {
      prefs.edit().putString("resource_config", config).apply();
    } catch (Exception ignored) {
    }
  }

  public static String loadConfig() {
    String config = null;
    try {
      config = prefs.getString("resource_config", null);
    } catch (Exception ignored) {
    }

    return config;
  }
}
