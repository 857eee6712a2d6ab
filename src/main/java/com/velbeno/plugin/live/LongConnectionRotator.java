package com.velbeno.plugin.live;

import android.os.SystemClock;

import com.google.protobuf.nano.MessageNano;
import com.velbeno.livestream.longconnection.ConnectionConfig;
import com.velbeno.livestream.longconnection.ConnectionErrorListener;
import com.velbeno.livestream.longconnection.ConnectionListener;
import com.velbeno.livestream.longconnection.LongConnection;
import com.velbeno.livestream.longconnection.MessageListener;
import com.velbeno.livestream.longconnection.ServerExceptionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A long connection manager that tries servers one by one.
 */
public final class LongConnectionRotator implements LongConnectionClient {
  /**
   * Only the input order; buildServerList regroups these hosts by test result on every send and
   * connect.
   */
  private final List<String> servers;
  LongConnection connection = new LongConnection();
  /**
   * Null until connect(request) picks the first candidate. send() reads its host, so connect must have
   * chosen a server first.
   */
  private ConnectionConfig.ServerAddress currentServer;

  public LongConnectionRotator(List<String> servers) {
    this.servers = servers;
    // the speed test probes the servers it knows; results it has already stay
    for (String host : servers) {
      ConnectionTester.getInstance().serverMap.putIfAbsent(host, new ConnectionTester.ServerResult());
    }
  }

  @Override
  public ConnectionConfig.ServerAddress getCurrentRequest() {
    return connection.serverAddress;
  }

  @Override
  public void connect() {
    connection.start();
  }

  @Override
  public boolean isConnected() {
    return connection.isConnected();
  }

  @Override public void disconnect() {
    connection.disconnect();
  }

  @Override public void reconnect() {
    connection.restart();
  }

  @Override
  public void close() {
    connection.disconnect();
  }

  @Override
  public void send(ConnectionConfig request) {
    // Advances to the candidate after the current host and wraps to the first. With candidates [a,
    // b, c], current b picks c and current c picks a. If the current host is not listed, or the
    // list is empty, currentServer stays the same.
    List<ConnectionConfig.ServerAddress> candidates = buildServerList(servers);
    for (int index = 0; index < candidates.size(); index++) {
      if (candidates.get(index).host.equals(currentServer.host)) {
        currentServer = candidates.get((index+1) % candidates.size());
        break;
      }
    }
    // The channel to the old server is closed before the new request.
    connection.disconnect();
    request.serverAddress = currentServer;
    sendRequest(request);
  }

  @Override
  public void addErrorListener(ConnectionErrorListener listener) {
    connection.addErrorListener(listener);
  }

  @Override
  public void addStateListener(ServerExceptionListener listener) {
    connection.addStateListener(listener);
  }

  @Override
  public void addPushListener(ConnectionListener listener) {
    connection.addPushListener(listener);
  }

  @Override
  public void addMessageListener(MessageListener listener) {
    connection.addMessageListener(listener);
  }

  @Override
  public <T extends MessageNano> void registerMessageHandler(int messageType, Class<T> messageClazz,
                                                             MessageListener listener) {
    connection.registerMessageHandler(messageType, messageClazz, listener);
  }

  @Override
  public void connect(ConnectionConfig request) {
    // Picks the first (fastest-ranked) candidate only when no server is chosen yet. With no
    // candidates, it returns without sending.
    List<ConnectionConfig.ServerAddress> candidates = buildServerList(servers);
    if (currentServer == null) {
      if (candidates.isEmpty()) {
        return;
      } else {
        currentServer = candidates.get(0);
      }
    }
    request.serverAddress = currentServer;
    sendRequest(request);
  }

  @Override
  public void sendRaw(byte[] data) {
    connection.sendRaw(data);
  }

  private void sendRequest(ConnectionConfig request) {
    connection.send(request);
    // The connection opens (or, open already, enters) with every request sent; the heartbeat
    // starts on the enter-room ack.
    connection.start();
  }

  /**
   * Fast hosts come first, then slow, then untested. Each group keeps the input order, and results
   * are read fresh on every call.
   */
  private static List<ConnectionConfig.ServerAddress> buildServerList(List<String> servers) {
    List<ConnectionConfig.ServerAddress> fastList = new ArrayList<>();
    List<ConnectionConfig.ServerAddress> slowList = new ArrayList<>();
    List<ConnectionConfig.ServerAddress> unknownList = new ArrayList<>();
    for (String host : servers) {
      ConnectionTester.ServerResult result =
          ConnectionTester.getInstance().serverMap.get(host);
      // results older than 30 minutes count as untested
      if (result == null || (result.finishedAt != 0L
          && SystemClock.elapsedRealtime() - result.finishedAt >= 1800000L)) {
        // A finishedAt of 0 is never treated as stale; such a result falls through to the state
        // checks.
        unknownList.add(new ConnectionConfig.ServerAddress(host, "none"));
      } else if (result.state == ConnectionTester.ServerState.FAST) {
        fastList.add(new ConnectionConfig.ServerAddress(host, "fast"));
      } else if (result.state == ConnectionTester.ServerState.SLOW) {
        slowList.add(new ConnectionConfig.ServerAddress(host, "slow"));
      } else {
        // Any state other than FAST or SLOW is ranked with the untested hosts.
        unknownList.add(new ConnectionConfig.ServerAddress(host, "none"));
      }
    }
    fastList.addAll(slowList);
    fastList.addAll(unknownList);
    return fastList;
  }
}
