package com.velbeno.router.speedtest;

import com.kuaishou.godzilla.idc.SpeedTester;
import com.velbeno.router.RouterConfig;
import com.velbeno.router.SpeedTestListener;
import com.velbeno.router.SpeedTestService;
import com.velbeno.router.model.SSLHosts;

/**
 * Runs the speed tests; the router hands it the current config and SSL list before each one.
 */
public final class SpeedTestManager {

  public final SpeedTester speedTester = new SpeedTester();
  public final SpeedTestListener listener;
  public final SpeedTestService service;
  public SSLHosts sslHosts;
  public RouterConfig config;

  public SpeedTestManager(SpeedTestListener listener, SpeedTestService service) {
    this.listener = listener;
    this.service = service;
  }
}
