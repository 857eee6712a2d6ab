/*
 * Reads the package info for the package named by GifshowApplication.channel during
 * attachBaseContext, storing versionName in manufacturer and versionCode in memoryThreshold.
 */
package com.velbeno.gifshow.init.module;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.utility.Log;

public class VersionInfoInitModule extends AppInitModule {
  @Override
  public final void onApplicationAttachBaseContext(Context base) {
    PackageManager pm = base.getPackageManager();
    // Any failure, such as an unknown package name, is logged at debug level and leaves both
    // fields as they were.
    try {
      PackageInfo pi = pm.getPackageInfo(GifshowApplication.channel, PackageManager.GET_SIGNATURES);
      // Both fields are set together from the same result.
      if (pi != null) {
        GifshowApplication.manufacturer = pi.versionName;
        GifshowApplication.memoryThreshold = pi.versionCode;
      }
    } catch (Throwable throwable) {
      Log.d("@", "fail to version", throwable);
    }
  }
}
