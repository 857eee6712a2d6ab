/*
 * Runnable that passes one SCRiddleClosed to the client's connectionListener through
 * onRiddleClosed when the mainHandler runs it.
 */
package com.velbeno.livestream.longconnection.connect;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;

final class RiddleClosedTask implements Runnable {
  final LiveStreamMessages.SCRiddleClosed closed;

  final RiddleClosedHandler handler;

  RiddleClosedTask(RiddleClosedHandler handler, LiveStreamMessages.SCRiddleClosed closed) {
    this.handler = handler;
    this.closed = closed;
  }

  @Override public final void run() {
    // The listener is read when the task executes; with none set then, the message is silently
    // discarded.
    if (handler.connectOperation.client.connectionListener != null) {
      handler.connectOperation.client.connectionListener.onRiddleClosed(closed);
    }
  }
}
