package com.velbeno.livestream.longconnection.connect;

import com.kuaishou.common.codec.client.ChannelConnection;
import com.velbeno.livestream.longconnection.LongConnectionClient;

/**
 * First step of ConnectOperation: closes what is left of the client's previous connection (quietly:
 * its callbacks are detached first, so closing it is not reported as a drop) and clears the last
 * error, so the new connection reports its own disconnect.
 */
final class ClientPreparer implements Runnable {
  private final LongConnectionClient client;

  ClientPreparer(LongConnectionClient client) {
    this.client = client;
  }

  @Override public final void run() {
    ChannelConnection previous = client.getConnection();
    if (previous != null) {
      previous.callbacks.errorCallback = null;
      previous.callbacks.inactiveCallback = null;
    }
    client.reset();
    client.setConnection(null);
    client.lastErrorCode = 0;
  }
}
