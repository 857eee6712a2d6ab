/*
 * Adapts the listener package's EventReporter to LogManagerImpl, posting each reported package to
 * the manager's work thread.
 */
package com.velbeno.gifshow.log;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;

/**
 * Sends the events pages kept until their activity ended.
 */
final class EventReporter implements com.velbeno.gifshow.log.listener.EventReporter {
  private final LogManagerImpl logManager;

  EventReporter(LogManagerImpl logManager) {
    this.logManager = logManager;
  }

  @Override
  public void report(ClientEvent.EventPackage eventPackage) {
    // Never urgent: the package is built and dispatched later, in posting order.
    logManager.postEventPackage(eventPackage, false);
  }
}
