/*
 * Runnable that passes one SCLiveChatCall to the client's connectionListener through
 * onLiveChatCall once the mainHandler runs it.
 */
package com.velbeno.livestream.longconnection.connect;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;

final class LiveChatCallTask implements Runnable {
  final LiveStreamMessages.SCLiveChatCall call;

  final LiveChatCallHandler handler;

  LiveChatCallTask(LiveChatCallHandler handler, LiveStreamMessages.SCLiveChatCall call) {
    this.handler = handler;
    this.call = call;
  }

  @Override public final void run() {
    // The check runs when the task executes; if no listener is set then, the call is dropped.
    if (handler.connectOperation.client.connectionListener != null) {
      handler.connectOperation.client.connectionListener.onLiveChatCall(call);
    }
  }
}
