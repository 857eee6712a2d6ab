/*
 * Interface for a persistent push connection to the live-stream server. It covers the connection
 * lifecycle (connect, disconnect, reconnect and close), status queries, outgoing messages, and
 * routing incoming typed MessageNano messages to handlers registered by integer key.
 */
package com.velbeno.plugin.live;

import com.google.protobuf.nano.MessageNano;
import com.velbeno.livestream.longconnection.ConnectionConfig;
import com.velbeno.livestream.longconnection.ConnectionErrorListener;
import com.velbeno.livestream.longconnection.ConnectionListener;
import com.velbeno.livestream.longconnection.MessageListener;
import com.velbeno.livestream.longconnection.ServerExceptionListener;

/**
 * Push connection contract. Listeners can only be added through it. send and connect take a
 * ConnectionConfig, while sendRaw takes bytes.
 */
public interface LongConnectionClient {
    void addErrorListener(ConnectionErrorListener connectionErrorListener);

    void addMessageListener(MessageListener messageListener);

    void addPushListener(ConnectionListener connectionListener);

    void addStateListener(ServerExceptionListener stateListener);

    /**
     * There are two connect overloads: this one takes a ConnectionConfig, the one below takes no
     * argument.
     */
    void connect(ConnectionConfig connectionConfig);

    void close();

    void connect();

    void disconnect();

    ConnectionConfig.ServerAddress getCurrentRequest();

    /**
     * Lets callers check the link state before calling send or sendRaw.
     */
    boolean isConnected();

    <T extends MessageNano> void registerMessageHandler(int i, Class<T> cls, MessageListener handler);

    void reconnect();

    void send(ConnectionConfig connectionConfig);

    void sendRaw(byte[] data);
}
