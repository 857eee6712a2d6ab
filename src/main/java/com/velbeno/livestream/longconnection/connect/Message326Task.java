/*
 * Runnable that calls onRenderingMagicFaceDisable on the client's connectionListener, doing
 * nothing if no listener is set at run time.
 */
package com.velbeno.livestream.longconnection.connect;

final class Message326Task implements Runnable {
  final Message326Handler handler;

  Message326Task(Message326Handler handler) {
    this.handler = handler;
  }

  @Override public final void run() {
    if (handler.connectOperation.client.connectionListener != null) {
      handler.connectOperation.client.connectionListener.onRenderingMagicFaceDisable();
    }
  }
}
