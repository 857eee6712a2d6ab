package com.velbeno.gifshow.log;

import com.velbeno.gifshow.log.listener.BackgroundListener;

/**
 * Leaving the app ends its entry: the next visit sets its own entry page and source.
 */
final class BackgroundCallback implements BackgroundListener {
  private final LogManagerImpl logManager;

  BackgroundCallback(LogManagerImpl logManager) {
    this.logManager = logManager;
  }

  @Override
  public void onBackground() {
    logManager.entryPage = null;
    logManager.entrySource = null;
    logManager.entryPageSet = false;
  }
}
