/*
 * Runnable that delivers one SCWishListClosed to the client's connectionListener via
 * onWishListClosed when executed by the mainHandler.
 */
package com.velbeno.livestream.longconnection.connect;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;

final class WishListClosedTask implements Runnable {
  final LiveStreamMessages.SCWishListClosed closed;

  final WishListClosedHandler handler;

  WishListClosedTask(WishListClosedHandler handler, LiveStreamMessages.SCWishListClosed closed) {
    this.handler = handler;
    this.closed = closed;
  }

  @Override public final void run() {
    // The listener is checked when the task runs, so a message arriving while no listener is set
    // is discarded.
    if (handler.connectOperation.client.connectionListener != null) {
      handler.connectOperation.client.connectionListener.onWishListClosed(closed);
    }
  }
}
