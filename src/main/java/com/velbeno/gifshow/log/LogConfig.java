package com.velbeno.gifshow.log;

import com.velbeno.gifshow.log.page.LocationInfo;
import com.velbeno.gifshow.log.policy.LogPolicy;

import java.util.Map;

/**
 * What the client log reads from the app, each time it needs it, so later changes (login, a new
 * session tag, the user turning logging off) are followed.
 */
public interface LogConfig {
  int getColdStartCount();

  Map<String, String> getExperimentConfig();

  String getChannelName();

  String getManufacturer();

  int getMemoryThreshold();

  String getOsVersion();

  String getPlatformName();

  String getUserFlag();

  /** Null when no user is logged in. */
  Long getUserId();

  String getDeviceIdentifier();

  String getAppVersion();

  /** The app's session tag, sent as the global id. */
  String getSessionTag();

  int getCacheSizeMb();

  String getChannel();

  boolean isLogEnabled();

  LocationInfo getLocation();

  String getDatabaseName();

  ServiceLogPolicy createLogPolicy(LogPolicy delegate);

  boolean isProtoDebugLogEnabled();

  Long getSettingsValue();

  /** Server time minus device time, once known; null until then. */
  default Long getClientTimeDifference() {
    return null;
  }

  default int getVersionCode() {
    return 0;
  }

  default String getHotfixPatchVersion() {
    return "";
  }

  default String getPackageName() {
    return "";
  }

  default int getBuildType() {
    return 0;
  }
}
