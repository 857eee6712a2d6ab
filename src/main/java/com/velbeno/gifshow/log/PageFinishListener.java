package com.velbeno.gifshow.log;

import com.velbeno.gifshow.log.listener.FinishListener;

/**
 * A finishing activity drops the key page it may have been waiting to mark.
 */
final class PageFinishListener implements FinishListener {
  private final LogManagerImpl logManager;

  PageFinishListener(LogManagerImpl logManager) {
    this.logManager = logManager;
  }

  @Override
  public void onFinish() {
    logManager.pendingKeyPage = null;
  }
}
