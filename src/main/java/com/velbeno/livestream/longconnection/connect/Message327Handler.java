/*
 * Reacts to messages the dispatcher routes here by posting a Message327Task on the client's
 * mainHandler.
 */
package com.velbeno.livestream.longconnection.connect;

import com.google.protobuf.nano.MessageNano;
import com.velbeno.livestream.longconnection.LongConnectionClient;
import com.velbeno.livestream.longconnection.handler.MessageHandler;

final class Message327Handler extends MessageHandler {
  final ConnectOperation connectOperation;

  Message327Handler(ConnectOperation connectOperation, LongConnectionClient client) {
    super(client);

    this.connectOperation = connectOperation;
  }

  /**
   * No cast and no payload: the task only signals that such a message arrived, so its fields are
   * never read.
   */
  @Override public final void handle(MessageNano message) {
    connectOperation.client.mainHandler.post(new Message327Task(this));
  }
}
