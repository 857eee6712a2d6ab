/*
 * Takes SCAssistantStatus messages from the connection's dispatcher and hands each one to an
 * AssistantStatusTask posted on the client's mainHandler, so the listener call happens there and
 * not on the thread that decoded the message.
 */
package com.velbeno.livestream.longconnection.connect;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.livestream.longconnection.LongConnectionClient;
import com.velbeno.livestream.longconnection.handler.MessageHandler;

final class AssistantStatusHandler extends MessageHandler {
  final ConnectOperation connectOperation;

  AssistantStatusHandler(ConnectOperation connectOperation, LongConnectionClient client) {
    super(client);
    this.connectOperation = connectOperation;
  }

  /**
   * The cast is unchecked, so any other message type reaching this handler throws
   * ClassCastException before anything is posted.
   */
  @Override public final void handle(MessageNano nano) {
    final LiveStreamMessages.SCAssistantStatus status =
        (LiveStreamMessages.SCAssistantStatus) nano;
    connectOperation.client.mainHandler.post(new AssistantStatusTask(this, status));
  }
}
