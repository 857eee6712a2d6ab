/*
 * Runnable that forwards one SCAuthorPushTrafficZero to the client's connectionListener through
 * onAuthorPushTrafficZero once the mainHandler runs it.
 */
package com.velbeno.livestream.longconnection.connect;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;

final class AuthorPushTrafficZeroTask implements Runnable {
  final LiveStreamMessages.SCAuthorPushTrafficZero zero;

  final AuthorPushTrafficZeroHandler handler;

  AuthorPushTrafficZeroTask(AuthorPushTrafficZeroHandler handler,
      LiveStreamMessages.SCAuthorPushTrafficZero zero) {
    this.handler = handler;
    this.zero = zero;
  }

  @Override public final void run() {
    // The listener is read only when the task executes; with no listener set then, the message is
    // silently dropped.
    if (handler.connectOperation.client.connectionListener != null) {
      handler.connectOperation.client.connectionListener.onAuthorPushTrafficZero(zero);
    }
  }
}
