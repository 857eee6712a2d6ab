/*
 * Runnable that forwards one SCLiveChatGuestEndCall to the client's connectionListener via
 * onLiveChatGuestEndCall when executed by the mainHandler.
 */
package com.velbeno.livestream.longconnection.connect;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;

final class LiveChatGuestEndCallTask implements Runnable {
  final LiveStreamMessages.SCLiveChatGuestEndCall call;

  final LiveChatGuestEndCallHandler handler;

  LiveChatGuestEndCallTask(LiveChatGuestEndCallHandler handler,
      LiveStreamMessages.SCLiveChatGuestEndCall call) {
    this.handler = handler;
    this.call = call;
  }

  @Override public final void run() {
    // The listener is looked up only when the task runs; with none present, the message is
    // discarded.
    if (handler.connectOperation.client.connectionListener != null) {
      handler.connectOperation.client.connectionListener.onLiveChatGuestEndCall(call);
    }
  }
}
