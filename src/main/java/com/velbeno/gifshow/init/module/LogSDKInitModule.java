/*
 * Starts the logging SDK in the main process at application creation. Its config sends reports to
 * two hosts at a ten-second interval and reads user identity and location through an agent
 * callback. After start it calls syncGlobalId, which passes the session tag to the SDK as its
 * global id. syncGlobalId is public and static and does nothing when the tag is empty.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;

import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.KanasAgent;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.location.Location;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.debug.TestEnvConfig;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.plugin.impl.map.MapLocation;
import com.velbeno.gifshow.plugin.impl.map.MapPlugin;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class LogSDKInitModule extends AppInitModule {
  private List<String> hosts = Arrays.asList(
      "ulog-sdk.one.example", "ulog-sdk.two.example");

  public static void syncGlobalId() {
    // An empty session tag is skipped, leaving whatever global id the SDK already holds.
    if (!StringUtils.isEmpty((CharSequence) GifshowApplication.sessionTag)) {
      DebugLog.debug("【LogSDKInitModule】", "setGlobalId:" + GifshowApplication.sessionTag);
      Kanas.get().updateGlobalId(GifshowApplication.sessionTag);
    }
  }

  @Override
  public final void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);

    // The main-process check uses the context from GifshowApplication rather than the application
    // argument; other processes never start the SDK.
    if (AppUtils.isMainProcess(GifshowApplication.getAppContext())) {
      KanasConfig config = KanasConfig.builder(application)
          .productName("GAME_ZONE_LOGSDK")
          .platform(1)
          .hosts(hosts)
          .showPageInfoView(TestEnvConfig.isDebugLogSdk())
          .channel(GifshowApplication.channelName)
          .deviceId(GifshowApplication.platformName)
          .agent(new KanasAgent() {
            @Override
            public String token() {
              // token, userId and sid each read currentUser when called, so they return the
              // current login state rather than the state at start.
              return GifshowApplication.currentUser.getToken();
            }

            @Override
            public String userId() {
              return GifshowApplication.currentUser.getId();
            }

            @Override
            public String sid() {
              return GifshowApplication.currentUser.getSid();
            }

            @Override
            public Location location() {
              MapLocation mapLocation = ImplRegistry.getInstance(MapPlugin.class).getLocation();
              Location location = null;
              // Returns null when the map plugin has no location; otherwise its fields are copied
              // into a new Location.
              if (mapLocation != null) {
                location = new Location();
                location.mAddress = mapLocation.getAddress();
                location.mCity = mapLocation.mCity;
                location.mCountry = mapLocation.mCountry;
                location.mCounty = mapLocation.mCountry;
                location.mLatitude = mapLocation.getLatitude();
                location.mLongitude = mapLocation.getLongitude();
                location.mProvince = mapLocation.mProvince;
                location.mStreet = mapLocation.mStreet;
              }
              return location;
            }

            @Override
            public Map<String, String> abTestConfig() {
              // No A/B test configuration is supplied to the SDK.
              return null;
            }
          })
          .debugMode(TestEnvConfig.isDebugLogSdk())
          .logReportIntervalMs(10 * 1000L)
          .build();
      // syncGlobalId runs after startWithConfig, so the session tag is set on the already
      // configured instance.
      Kanas.get().startWithConfig(application, config);
      syncGlobalId();
    }
  }
}
