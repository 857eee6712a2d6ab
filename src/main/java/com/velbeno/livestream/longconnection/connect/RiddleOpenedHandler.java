/*
 * Converts each dispatched message to SCRiddleOpened and posts a RiddleOpenedTask carrying it on
 * the client's mainHandler, so onRiddleOpened runs there rather than on the receiving thread.
 */
package com.velbeno.livestream.longconnection.connect;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.livestream.longconnection.LongConnectionClient;
import com.velbeno.livestream.longconnection.handler.MessageHandler;

final class RiddleOpenedHandler extends MessageHandler {
  final ConnectOperation connectOperation;

  RiddleOpenedHandler(ConnectOperation connectOperation, LongConnectionClient client) {
    super(client);

    this.connectOperation = connectOperation;
  }

  @Override public final void handle(MessageNano message) {
    // This unchecked cast throws ClassCastException for any other message type, so such a message
    // never reaches the listener.
    final LiveStreamMessages.SCRiddleOpened opened = (LiveStreamMessages.SCRiddleOpened) message;
    connectOperation.client.mainHandler.post(new RiddleOpenedTask(this, opened));
  }
}
