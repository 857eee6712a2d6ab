/*
 * Passes each SCSuspectedViolation from the dispatcher to the connectionListener's
 * onSuspectedViolation through an inline Runnable posted on the client's mainHandler, instead of
 * through a separate task class as the sibling handlers do.
 */
package com.velbeno.livestream.longconnection.connect;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.livestream.longconnection.LongConnectionClient;
import com.velbeno.livestream.longconnection.handler.MessageHandler;

final class SuspectedViolationHandler extends MessageHandler {
  final ConnectOperation connectOperation;

  SuspectedViolationHandler(ConnectOperation connectOperation, LongConnectionClient client) {
    super(client);

    this.connectOperation = connectOperation;
  }

  @Override public final void handle(MessageNano message) {
    // The local is final so the anonymous Runnable can capture it; a message of another type
    // throws ClassCastException here before anything is posted.
    final LiveStreamMessages.SCSuspectedViolation violation =
        (LiveStreamMessages.SCSuspectedViolation) message;
    connectOperation.client.mainHandler.post(new Runnable() {
      @Override public final void run() {
        // The listener is read only when the Runnable runs, so a violation arriving while no
        // listener is set is dropped.
        if (connectOperation.client.connectionListener != null) {
          connectOperation.client.connectionListener.onSuspectedViolation(violation);
        }
      }
    });
  }
}
