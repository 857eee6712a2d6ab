/*
 * Runnable that calls onLiveChatEnded on the client's connectionListener, skipping the call if no
 * listener is set when it runs.
 */
package com.velbeno.livestream.longconnection.connect;

final class Message325Task implements Runnable {
  final Message325Handler handler;

  Message325Task(Message325Handler handler) {
    this.handler = handler;
  }

  @Override public final void run() {
    if (handler.connectOperation.client.connectionListener != null) {
      handler.connectOperation.client.connectionListener.onLiveChatEnded();
    }
  }
}
