/*
 * Casts incoming dispatcher messages to SCAuthorPause and posts an AuthorPauseTask carrying each
 * one on the client's mainHandler, so the listener is notified there rather than on the receiving
 * thread.
 */
package com.velbeno.livestream.longconnection.connect;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.livestream.longconnection.LongConnectionClient;
import com.velbeno.livestream.longconnection.handler.MessageHandler;

final class AuthorPauseHandler extends MessageHandler {
  final ConnectOperation connectOperation;

  AuthorPauseHandler(ConnectOperation connectOperation, LongConnectionClient client) {
    super(client);

    this.connectOperation = connectOperation;
  }

  @Override public final void handle(MessageNano message) {
    // A message of any other type fails this cast with ClassCastException, and nothing is posted.
    final LiveStreamMessages.SCAuthorPause pause = ((LiveStreamMessages.SCAuthorPause) message);
    connectOperation.client.mainHandler.post(new AuthorPauseTask(this, pause));
  }
}
