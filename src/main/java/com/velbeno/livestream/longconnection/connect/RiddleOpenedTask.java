/*
 * Runnable that delivers one SCRiddleOpened to the client's connectionListener via onRiddleOpened
 * once the mainHandler executes it.
 */
package com.velbeno.livestream.longconnection.connect;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;

final class RiddleOpenedTask implements Runnable {
  final LiveStreamMessages.SCRiddleOpened opened;

  final RiddleOpenedHandler handler;

  RiddleOpenedTask(RiddleOpenedHandler handler, LiveStreamMessages.SCRiddleOpened opened) {
    this.handler = handler;
    this.opened = opened;
  }

  @Override public final void run() {
    // The null check happens at run time; if no listener is present, the message is lost.
    if (handler.connectOperation.client.connectionListener != null) {
      handler.connectOperation.client.connectionListener.onRiddleOpened(opened);
    }
  }
}
