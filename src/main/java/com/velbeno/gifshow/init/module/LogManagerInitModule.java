/*
 * Creates the client log manager when the application attaches its base context. Its LogConfig
 * getters read app globals, preferences, the experiment manager and the map plugin each time they
 * are called, so they return current values rather than values fixed at creation. In the main
 * process the same hook also records firstLaunchTime. getLogManager returns null until
 * onApplicationAttachBaseContext has run.
 */
package com.velbeno.gifshow.init.module;

import android.content.Context;
import android.text.TextUtils;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.TestEnvConfig;
import com.velbeno.gifshow.experiment.ExperimentManager;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.log.LogManager;
import com.velbeno.gifshow.log.LogManagerImpl;
import com.velbeno.gifshow.log.LogPolicyAdapter;
import com.velbeno.gifshow.log.LogConfig;
import com.velbeno.gifshow.log.ServiceLogPolicy;
import com.velbeno.gifshow.log.page.LocationInfo;
import com.velbeno.gifshow.log.policy.LogPolicy;
import com.velbeno.gifshow.plugin.impl.map.MapLocation;
import com.velbeno.gifshow.plugin.impl.map.MapPlugin;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.impl.ImplRegistry;

import java.util.Map;

public class LogManagerInitModule extends AppInitModule {
  private static LogManager logManager;

  @Override
  public final void onApplicationAttachBaseContext(Context base) {
    LogConfig logConfig = new LogConfig() {
      @Override
      public final int getColdStartCount() {
        return GifshowApplication.coldStartCount;
      }

      @Override
      public final Map<String, String> getExperimentConfig() {
        return ExperimentManager.getInstance().experiments;
      }

      @Override
      public final String getChannelName() {
        return GifshowApplication.channelName;
      }

      @Override
      public final String getManufacturer() {
        return GifshowApplication.manufacturer;
      }

      @Override
      public final int getMemoryThreshold() {
        return GifshowApplication.memoryThreshold;
      }

      @Override
      public final String getOsVersion() {
        return GifshowApplication.osVersion;
      }

      @Override
      public final String getPlatformName() {
        return GifshowApplication.platformName;
      }

      @Override
      public final String getUserFlag() {
        return AppPreferences.getUserFlag();
      }

      @Override
      public final Long getUserId() {
        // Returns null when there is no current user or the id is empty; an id that is not a
        // number makes Long.valueOf throw NumberFormatException.
        return GifshowApplication.currentUser != null && !TextUtils.isEmpty(GifshowApplication.currentUser.getId()) ?
            Long.valueOf(GifshowApplication.currentUser.getId()) :
            null;
      }

      @Override
      public final String getDeviceIdentifier() {
        return GifshowApplication.deviceIdentifier;
      }

      @Override
      public final String getAppVersion() {
        return GifshowApplication.appVersion;
      }

      @Override
      public final String getSessionTag() {
        return GifshowApplication.sessionTag;
      }

      @Override
      public final int getCacheSizeMb() {
        // The shift happens before the cast. Bytes become MB: 52428800 becomes 50.
        return (int) (AppPreferences.getCaculateCacheSize() >> 20);
      }

      @Override
      public final String getChannel() {
        return GifshowApplication.channel;
      }

      @Override
      public final boolean isLogEnabled() {
        // Logging is off only when preferences disable it and the proto debug switch is off; every
        // other combination returns true.
        return !AppPreferences.isDisableLog() || TestEnvConfig.isEnableProtoDebugLog();
      }

      @Override
      public final LocationInfo getLocation() {
        // A LocationInfo is always returned; when the map plugin has no location, its fields keep
        // their defaults.
        LocationInfo locationInfo = new LocationInfo();
        MapLocation mapLocation = ImplRegistry.getInstance(MapPlugin.class).getLocation();
        if (mapLocation != null) {
          locationInfo.country = mapLocation.mCountry;
          locationInfo.latitude = mapLocation.getLatitude();
          locationInfo.longitude = mapLocation.getLongitude();
          locationInfo.district = mapLocation.mCity;
          locationInfo.province = mapLocation.mProvince;
          locationInfo.city = mapLocation.mCity;
          locationInfo.address = mapLocation.mStreet;
        }
        return locationInfo;
      }

      @Override
      public final String getDatabaseName() {
        return "client_log.db";
      }

      @Override
      public final ServiceLogPolicy createLogPolicy(LogPolicy delegate) {
        return new LogPolicyAdapter(delegate);
      }

      @Override
      public final boolean isProtoDebugLogEnabled() {
        return TestEnvConfig.isEnableProtoDebugLog();
      }

      @Override
      public final Long getSettingsValue() {
        return GifshowApplication.getSettings().getServerClock();
      }
    };
    // Stored in the static field that getLogManager returns.
    logManager = new LogManagerImpl(base, logConfig, GifshowApplication.getAppContext());

    // firstLaunchTime is set only in the main process: to the current time when process info is
    // available, otherwise to 0.
    if (AppUtils.isMainProcess(base)) {
      if (AppUtils.getProcessInfo(base) != null) {
        GifshowApplication.firstLaunchTime = System.currentTimeMillis();
      } else {
        GifshowApplication.firstLaunchTime = 0L;
      }
    }
  }

  @Override
  public final void onHomeActivityDisplayedOrAfterCreate5s() {
    super.onHomeActivityDisplayedOrAfterCreate5s();
    if (!TestEnvConfig.isRestDebugServer()) {
      TestEnvConfig.resetRestDebugServer();
    }
  }

  public static LogManager getLogManager() {
    return logManager;
  }
}
