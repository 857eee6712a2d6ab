/*
 * Runnable that hands one SCLiveChatCallAccepted to the client's connectionListener through
 * onLiveChatCallAccepted when executed by the mainHandler.
 */
package com.velbeno.livestream.longconnection.connect;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;

final class LiveChatCallAcceptedTask implements Runnable {
  final LiveStreamMessages.SCLiveChatCallAccepted accepted;

  final LiveChatCallAcceptedHandler handler;

  LiveChatCallAcceptedTask(LiveChatCallAcceptedHandler handler,
      LiveStreamMessages.SCLiveChatCallAccepted accepted) {
    this.handler = handler;
    this.accepted = accepted;
  }

  @Override public final void run() {
    // Whether a listener exists is decided when the task runs, not when it was posted; with none
    // set, the acceptance is dropped.
    if (handler.connectOperation.client.connectionListener != null) {
      handler.connectOperation.client.connectionListener.onLiveChatCallAccepted(accepted);
    }
  }
}
