/*
 * Callback contract with a single no-argument hook for a lost connection.
 */
package com.kwai.chat.kwailink.client;

public interface ConnectionListener {

    void onDisconnected();

}
