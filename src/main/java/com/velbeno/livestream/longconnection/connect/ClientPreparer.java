package com.velbeno.livestream.longconnection.connect;

import com.velbeno.livestream.longconnection.LongConnectionClient;

/**
 * First step of ConnectOperation: closes what is left of the client's previous connection and
 * clears its last error, so the new connection reports its own disconnect.
 */
final class ClientPreparer implements Runnable {
  private final LongConnectionClient client;

  ClientPreparer(LongConnectionClient client) {
    this.client = client;
  }

  @Override public final void run() {
    client.reset();
    client.setConnection(null);
    client.lastErrorCode = 0;
  }
}
