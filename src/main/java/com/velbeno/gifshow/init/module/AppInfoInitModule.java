/*
 * Copies the installed version name and the OS version, brand and model into GifshowApplication at
 * attach time, and the stored cold-launch count at create time.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.utility.Log;

/**
 * Fills the app and device fields of GifshowApplication that the request parameters, the client
 * log and the crash reports read.
 */
public class AppInfoInitModule extends AppInitModule {
  @Override
  public final void onApplicationAttachBaseContext(Context base) {
    super.onApplicationAttachBaseContext(base);
    // If the package info cannot be read, the failure is only logged and appVersion keeps its
    // earlier value.
    try {
      PackageInfo info = base.getPackageManager().getPackageInfo(base.getPackageName(), 0);
      GifshowApplication.appVersion = info.versionName;
    } catch (Throwable throwable) {
      Log.d("@", "fail to read package info", throwable);
    }
    GifshowApplication.osVersion = Build.VERSION.RELEASE;
    GifshowApplication.deviceBrand = Build.BRAND;
    GifshowApplication.deviceModel = Build.MODEL;
  }

  @Override
  public final void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    // The count is only read from preferences here; this module does not change it.
    GifshowApplication.coldStartCount = AppPreferences.getColdLaunchCount();
  }
}
