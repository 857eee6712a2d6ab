package com.velbeno.gifshow.log;

import com.velbeno.gifshow.log.listener.ForegroundListener;

import java.util.UUID;

/**
 * Coming back after more than five minutes away starts a new log session and counts as a launch.
 */
final class ForegroundCallback implements ForegroundListener {
  private final LogManagerImpl logManager;

  ForegroundCallback(LogManagerImpl logManager) {
    this.logManager = logManager;
  }

  @Override
  public void onForeground() {
    logManager.sessionId = UUID.randomUUID().toString();
    logManager.launchCount++;
  }
}
