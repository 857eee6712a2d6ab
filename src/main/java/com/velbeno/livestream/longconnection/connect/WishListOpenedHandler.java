/*
 * Casts each dispatched message to SCWishListOpened and posts a WishListOpenedTask carrying it on
 * the client's mainHandler, so onWishListOpened is invoked there instead of on the receiving
 * thread.
 */
package com.velbeno.livestream.longconnection.connect;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.livestream.longconnection.LongConnectionClient;
import com.velbeno.livestream.longconnection.handler.MessageHandler;

final class WishListOpenedHandler extends MessageHandler {
  final ConnectOperation connectOperation;

  WishListOpenedHandler(ConnectOperation connectOperation, LongConnectionClient client) {
    super(client);

    this.connectOperation = connectOperation;
  }

  @Override public final void handle(MessageNano message) {
    // A message of another type throws ClassCastException at this unchecked cast, and no task is
    // posted.
    final LiveStreamMessages.SCWishListOpened opened = (LiveStreamMessages.SCWishListOpened) message;
    connectOperation.client.mainHandler.post(new WishListOpenedTask(this, opened));
  }
}
