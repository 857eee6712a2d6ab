/*
 * Receives SCWishListClosed messages from the dispatcher and posts a WishListClosedTask for each
 * on the client's mainHandler, so the listener call happens there rather than on the receiving
 * thread.
 */
package com.velbeno.livestream.longconnection.connect;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.livestream.longconnection.LongConnectionClient;
import com.velbeno.livestream.longconnection.handler.MessageHandler;

final class WishListClosedHandler extends MessageHandler {
  final ConnectOperation connectOperation;

  WishListClosedHandler(ConnectOperation connectOperation, LongConnectionClient client) {
    super(client);

    this.connectOperation = connectOperation;
  }

  @Override public final void handle(MessageNano message) {
    // If the message is not an SCWishListClosed, this cast throws ClassCastException and nothing
    // is delivered.
    final LiveStreamMessages.SCWishListClosed closed = (LiveStreamMessages.SCWishListClosed) message;
    connectOperation.client.mainHandler.post(new WishListClosedTask(this, closed));
  }
}
