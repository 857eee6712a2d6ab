/*
 * Runnable that delivers one SCLiveChatCallRejected to the client's connectionListener via
 * onLiveChatCallRejected when the mainHandler executes it.
 */
package com.velbeno.livestream.longconnection.connect;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;

final class LiveChatCallRejectedTask implements Runnable {
  final LiveStreamMessages.SCLiveChatCallRejected rejected;

  final LiveChatCallRejectedHandler handler;

  LiveChatCallRejectedTask(LiveChatCallRejectedHandler handler,
      LiveStreamMessages.SCLiveChatCallRejected rejected) {
    this.handler = handler;
    this.rejected = rejected;
  }

  @Override public final void run() {
    // The listener is read at execution time, so a rejection arriving while no listener is set is
    // silently lost.
    if (handler.connectOperation.client.connectionListener != null) {
      handler.connectOperation.client.connectionListener.onLiveChatCallRejected(rejected);
    }
  }
}
