/*
 * Receives SCLiveChatGuestEndCall messages from the dispatcher and defers them by posting a
 * LiveChatGuestEndCallTask on the client's mainHandler, so onLiveChatGuestEndCall is invoked there
 * rather than on the receiving thread.
 */
package com.velbeno.livestream.longconnection.connect;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.livestream.longconnection.LongConnectionClient;
import com.velbeno.livestream.longconnection.handler.MessageHandler;

final class LiveChatGuestEndCallHandler extends MessageHandler {
  final ConnectOperation connectOperation;

  LiveChatGuestEndCallHandler(ConnectOperation connectOperation, LongConnectionClient client) {
    super(client);

    this.connectOperation = connectOperation;
  }

  @Override public final void handle(MessageNano message) {
    // A message of another type fails this unchecked cast with ClassCastException before anything
    // is posted.
    final LiveStreamMessages.SCLiveChatGuestEndCall call =
        (LiveStreamMessages.SCLiveChatGuestEndCall) message;
    connectOperation.client.mainHandler.post(new LiveChatGuestEndCallTask(this, call));
  }
}
