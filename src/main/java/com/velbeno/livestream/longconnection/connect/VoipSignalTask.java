/*
 * Runnable that hands one SCVoipSignal to the client's connectionListener through onVoipSignal
 * when the mainHandler runs it.
 */
package com.velbeno.livestream.longconnection.connect;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;

final class VoipSignalTask implements Runnable {
  final LiveStreamMessages.SCVoipSignal signal;

  final VoipSignalHandler handler;

  VoipSignalTask(VoipSignalHandler handler, LiveStreamMessages.SCVoipSignal signal) {
    this.handler = handler;
    this.signal = signal;
  }

  @Override public final void run() {
    // The listener is looked up at execution time; if none is set then, the signal is dropped.
    if (handler.connectOperation.client.connectionListener != null) {
      handler.connectOperation.client.connectionListener.onVoipSignal(signal);
    }
  }
}
