/*
 * Receives SCRiddleClosed messages from the dispatcher and posts a RiddleClosedTask for each on
 * the client's mainHandler, so the listener is notified there instead of on the receiving thread.
 */
package com.velbeno.livestream.longconnection.connect;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.livestream.longconnection.LongConnectionClient;
import com.velbeno.livestream.longconnection.handler.MessageHandler;

final class RiddleClosedHandler extends MessageHandler {
  final ConnectOperation connectOperation;

  RiddleClosedHandler(ConnectOperation connectOperation, LongConnectionClient client) {
    super(client);

    this.connectOperation = connectOperation;
  }

  @Override public final void handle(MessageNano message) {
    // A message of any other type throws ClassCastException at this unchecked cast, and nothing is
    // posted.
    final LiveStreamMessages.SCRiddleClosed closed = (LiveStreamMessages.SCRiddleClosed) message;
    connectOperation.client.mainHandler.post(new RiddleClosedTask(this, closed));
  }
}
