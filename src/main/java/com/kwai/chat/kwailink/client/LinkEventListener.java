package com.kwai.chat.kwailink.client;

/**
 * The client side of LinkEventCallback. States are SessionManager.getStateCode values: 0 not
 * connected, 1 connecting, 2 registered.
 */
public interface LinkEventListener {
    void onConnected();

    void onDisconnected();

    void onStateChanged(int oldState, int newState);

    void onReconnecting();

    void onError();

    void onKickedOut();
}
