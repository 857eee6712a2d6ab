/*
 * Runnable that passes one SCAssistantStatus to the client's connectionListener through
 * onAssistantStatus when the mainHandler runs it.
 */
package com.velbeno.livestream.longconnection.connect;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;

final class AssistantStatusTask implements Runnable {
  final LiveStreamMessages.SCAssistantStatus status;

  final AssistantStatusHandler handler;

  AssistantStatusTask(AssistantStatusHandler handler, LiveStreamMessages.SCAssistantStatus status) {
    this.handler = handler;
    this.status = status;
  }

  @Override public final void run() {
    // The listener is read when the task runs, not when it was posted; if none is set at that
    // moment, the status is dropped.
    if (handler.connectOperation.client.connectionListener != null) {
      handler.connectOperation.client.connectionListener.onAssistantStatus(status);
    }
  }
}
