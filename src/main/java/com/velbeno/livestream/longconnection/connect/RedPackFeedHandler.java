/*
 * Casts each dispatched message to SCCurrentRedPackFeed and posts a RedPackFeedTask holding it on
 * the client's mainHandler, so onRedPackFeed is invoked there rather than on the receiving thread.
 */
package com.velbeno.livestream.longconnection.connect;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.livestream.longconnection.LongConnectionClient;
import com.velbeno.livestream.longconnection.handler.MessageHandler;

final class RedPackFeedHandler extends MessageHandler {
  final ConnectOperation connectOperation;

  RedPackFeedHandler(ConnectOperation connectOperation, LongConnectionClient client) {
    super(client);

    this.connectOperation = connectOperation;
  }

  @Override public final void handle(MessageNano message) {
    // If the message is of another type, this cast throws ClassCastException and no task is
    // posted.
    final LiveStreamMessages.SCCurrentRedPackFeed feed =
        (LiveStreamMessages.SCCurrentRedPackFeed) message;
    connectOperation.client.mainHandler.post(new RedPackFeedTask(this, feed));
  }
}
