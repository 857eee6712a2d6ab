/*
 * Runnable that delivers a single SCAuthorPause to the client's connectionListener via
 * onAuthorPause when executed by the mainHandler.
 */
package com.velbeno.livestream.longconnection.connect;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;

final class AuthorPauseTask implements Runnable {
  final LiveStreamMessages.SCAuthorPause pause;

  final AuthorPauseHandler handler;

  AuthorPauseTask(AuthorPauseHandler handler, LiveStreamMessages.SCAuthorPause pause) {
    this.handler = handler;
    this.pause = pause;
  }

  @Override public final void run() {
    // The listener is checked at run time, so a pause arriving while no listener is set is
    // discarded.
    if (handler.connectOperation.client.connectionListener != null) {
      handler.connectOperation.client.connectionListener.onAuthorPause(pause);
    }
  }
}
