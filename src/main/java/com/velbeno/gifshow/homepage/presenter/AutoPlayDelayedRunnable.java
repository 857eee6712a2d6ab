/*
 * Deferred auto-play step for FeedAutoPlayPresenter: when run with visible true and auto-play
 * enabled on the presenter, it plays from the start on a first play and otherwise retries
 * auto-play.
 */
package com.velbeno.gifshow.homepage.presenter;

final class AutoPlayDelayedRunnable implements Runnable {
  private final FeedAutoPlayPresenter presenter;
  private final boolean visible;

  AutoPlayDelayedRunnable(FeedAutoPlayPresenter presenter, boolean visible) {
    this.presenter = presenter;
    this.visible = visible;
  }

  @Override
  public final void run() {
    FeedAutoPlayPresenter target = presenter;
    boolean visible = this.visible;
    if (visible && target.autoPlayEnabled) {
      if (target.firstPlay) {
        target.playFromStart();
      } else {
        target.tryAutoPlay();
      }
    }
  }
}
