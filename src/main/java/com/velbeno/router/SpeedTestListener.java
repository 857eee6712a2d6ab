/*
 * Receives a route's speed test results along with a RouterConfig.
 */
package com.velbeno.router;

import com.kuaishou.godzilla.idc.SpeedTester;

import java.util.List;

public interface SpeedTestListener {

  void onSpeedTestResult(RouteType type, List<SpeedTester.SpeedTestResult> result,
      RouterConfig config);
}
