package com.velbeno.gifshow.log;

import com.velbeno.gifshow.log.listener.LaunchListener;

/**
 * The first activity of the process counts the cold launch.
 */
final class TaskAddedListener implements LaunchListener {
  private final LogManagerImpl logManager;

  TaskAddedListener(LogManagerImpl logManager) {
    this.logManager = logManager;
  }

  @Override
  public void onLaunch() {
    logManager.launchCount++;
    logManager.initialized = true;
  }
}
