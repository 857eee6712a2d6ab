/*
 * Runnable that delivers one SCLiveChatReady to the client's connectionListener through
 * onLiveChatReady when the mainHandler runs it.
 */
package com.velbeno.livestream.longconnection.connect;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;

final class LiveChatReadyTask implements Runnable {
  final LiveStreamMessages.SCLiveChatReady ready;

  final LiveChatReadyHandler handler;

  LiveChatReadyTask(LiveChatReadyHandler handler, LiveStreamMessages.SCLiveChatReady ready) {
    this.handler = handler;
    this.ready = ready;
  }

  @Override public final void run() {
    // The null check is made at run time; if no listener is set then, the ready message is
    // dropped.
    if (handler.connectOperation.client.connectionListener != null) {
      handler.connectOperation.client.connectionListener.onLiveChatReady(ready);
    }
  }
}
