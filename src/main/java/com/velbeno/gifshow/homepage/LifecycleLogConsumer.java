/*
 * Lifecycle consumer for PhotoPlayerLogger that pauses the detail logger's timing on fragment
 * PAUSE and resumes it on RESUME, ignoring other events.
 */
package com.velbeno.gifshow.homepage;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

final class LifecycleLogConsumer implements Consumer {
  private final PhotoPlayerLogger owner;

  LifecycleLogConsumer(PhotoPlayerLogger owner) {
    this.owner = owner;
  }

  @Override public final void accept(Object event) {
    // owner.logger is read on each event, so the logger swapped in by the latest data source is
    // the one paused or resumed.
    PhotoPlayerLogger owner = this.owner;
    FragmentEvent fragmentEvent = (FragmentEvent) event;
    switch (fragmentEvent) {
      case RESUME:
        if (owner.logger.hasStartLog()) {
          owner.logger.exitPauseForOthers();
        }
        break;
      case PAUSE:
        if (owner.logger.hasStartLog()) {
          owner.logger.enterPauseForOthers();
        }
        break;
      default:
        break;
    }
  }
}
