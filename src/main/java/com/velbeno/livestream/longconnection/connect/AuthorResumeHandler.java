/*
 * Converts each dispatched message to SCAuthorResume and posts an AuthorResumeTask holding it on
 * the client's mainHandler, so onAuthorResume is invoked there instead of on the receiving thread.
 */
package com.velbeno.livestream.longconnection.connect;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.livestream.longconnection.LongConnectionClient;
import com.velbeno.livestream.longconnection.handler.MessageHandler;

final class AuthorResumeHandler extends MessageHandler {
  final ConnectOperation connectOperation;

  AuthorResumeHandler(ConnectOperation connectOperation, LongConnectionClient client) {
    super(client);

    this.connectOperation = connectOperation;
  }

  @Override public final void handle(MessageNano message) {
    // If the message is not an SCAuthorResume, this cast throws ClassCastException and nothing
    // reaches the listener.
    final LiveStreamMessages.SCAuthorResume resume =
        (LiveStreamMessages.SCAuthorResume) message;
    connectOperation.client.mainHandler.post(new AuthorResumeTask(this, resume));
  }
}
