/*
 * Sets GifshowApplication.channelName at attach time, so it is ready for create-time modules such
 * as the crash reporter, and records it as the origin channel after the home screen shows.
 */
package com.velbeno.gifshow.init.module;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.utility.Log;

/**
 * Reads the distribution channel from the manifest's "CHANNEL" meta-data. The channel of the first
 * install is kept as the origin channel.
 */
public class ChannelInitModule extends AppInitModule {
  @Override
  public final void onApplicationAttachBaseContext(Context base) {
    super.onApplicationAttachBaseContext(base);
    try {
      ApplicationInfo info = base.getPackageManager()
          .getApplicationInfo(base.getPackageName(), PackageManager.GET_META_DATA);
      // Without any meta-data, or with no usable CHANNEL value, channelName keeps its earlier
      // value.
      if (info.metaData != null) {
        Object channel = info.metaData.get("CHANNEL");
        if (channel != null && !TextUtils.isEmpty(channel.toString())) {
          GifshowApplication.channelName = channel.toString();
        }
      }
    } catch (Throwable throwable) {
      Log.d("@", "fail to read channel", throwable);
    }
  }

  @Override
  public final void onHomeActivityDisplayedOrAfterCreate5s() {
    super.onHomeActivityDisplayedOrAfterCreate5s();
    // Written only when the key is absent, so later starts, even after an update with another
    // channel, keep the first value.
    if (!AppSettings.getPreferences().contains("origin_channel")) {
      AppSettings.getPreferences().edit()
          .putString("origin_channel", GifshowApplication.channelName).apply();
    }
  }
}
