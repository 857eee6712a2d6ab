package com.kwai.chat.kwailink.client;

/**
 * Told when the client has a live connection to the link service.
 */
public interface ServiceConnectedListener {
    void onServiceConnected();
}
