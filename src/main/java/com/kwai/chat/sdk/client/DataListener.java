/*
 * Callback interface that receives raw byte payloads, each tagged with a topic string.
 */
package com.kwai.chat.sdk.client;

public interface DataListener {
    void onData(String topic, byte[] data);
}
