/*
 * Receives a finished speed test and looks up the route by the tested name; unknown names are
 * ignored. It then picks the quickest reply with code 200 and makes it the route's first host.
 */
package com.velbeno.router.speedtest;

import com.kuaishou.godzilla.idc.SpeedTester;
import com.velbeno.router.RouteType;
import com.velbeno.router.RouterConfig;
import com.velbeno.router.model.Host;

import java.util.List;

/**
 * Uses the fastest host that answered within the config's good-idc threshold, then reports all
 * results to the listener.
 */
public final class SpeedTestCallback implements SpeedTester.Callback {

  private final SpeedTestManager mManager;
  private final RouterConfig mConfig;

  public SpeedTestCallback(SpeedTestManager manager) {
    mManager = manager;
    mConfig = manager.config;
  }

  @Override
  public void onSpeedTestFinished(SpeedTester.HostArgs args, List<SpeedTester.SpeedTestResult> results) {
    RouteType type = RouteType.nameOf(args.name);
    if (type == null) {
      return;
    }
    SpeedTester.SpeedTestResult fastest = null;
    for (SpeedTester.SpeedTestResult result : results) {
      // Only replies with code 200 count. Among those, the smallest duration wins, and on a tie
      // the first one stays.
      if (result.mReponseCode == 200 && (fastest == null || result.mDuration < fastest.mDuration)) {
        fastest = result;
      }
    }
    // A threshold of zero or less means no limit. With a threshold of 300, a fastest reply of 250
    // ms is used and one of 400 ms leaves the route unchanged.
    if (fastest != null && (mConfig.mGoodIdcThresholdMs <= 0 || fastest.mDuration <= mConfig.mGoodIdcThresholdMs)) {
      type.getImpl().setHost(new Host(fastest.mHost));
    }
    // The listener hears every result, even when no host was picked.
    if (mManager.listener != null) {
      mManager.listener.onSpeedTestResult(type, results, mConfig);
    }
  }
}
