/*
 * Runnable that forwards one SCWishListOpened to the client's connectionListener via
 * onWishListOpened when the mainHandler executes it.
 */
package com.velbeno.livestream.longconnection.connect;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;

final class WishListOpenedTask implements Runnable {
  final LiveStreamMessages.SCWishListOpened opened;

  final WishListOpenedHandler handler;

  WishListOpenedTask(WishListOpenedHandler handler, LiveStreamMessages.SCWishListOpened opened) {
    this.handler = handler;
    this.opened = opened;
  }

  @Override public final void run() {
    // The listener is read at run time; without one at that moment, the message is silently
    // dropped.
    if (handler.connectOperation.client.connectionListener != null) {
      handler.connectOperation.client.connectionListener.onWishListOpened(opened);
    }
  }
}
