/*
 * Runnable that calls onRenderingMagicFaceEnable on the client's connectionListener, doing nothing
 * if no listener is set when it runs.
 */
package com.velbeno.livestream.longconnection.connect;

final class Message327Task implements Runnable {
  final Message327Handler handler;

  Message327Task(Message327Handler handler) {
    this.handler = handler;
  }

  @Override public final void run() {
    if (handler.connectOperation.client.connectionListener != null) {
      handler.connectOperation.client.connectionListener.onRenderingMagicFaceEnable();
    }
  }
}
