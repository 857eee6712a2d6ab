/*
 * At application creation, fills static device-description fields of GifshowApplication. It also
 * records a new-device install time when no previous app version is stored.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.util.SessionChecker;
import com.velbeno.utility.Md5Utils;

public class DeviceInfoInitModule extends AppInitModule {
  @Override public final void onApplicationCreate(Application application) {
    GifshowApplication.platformName = SessionChecker.getPlatformName();
    // Stores an MD5 of the platform name plus a fixed suffix, not the name itself.
    GifshowApplication.osName =
        Md5Utils.md5(GifshowApplication.platformName + "vendor.example");
    // Manufacturer "M" and model "X" give "M(X)". networkType on the next line is platformPrefix
    // followed by the release version string.
    GifshowApplication.carrierName = Build.MANUFACTURER + "(" + Build.MODEL + ")";
    GifshowApplication.networkType = GifshowApplication.platformPrefix + Build.VERSION.RELEASE;
    if (TextUtils.isEmpty(AppPreferences.getLastAppVersion())) {
      AppPreferences.setNewDeviceInstallAppTime(System.currentTimeMillis());
    }
  }
}
