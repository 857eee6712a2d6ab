/*
 * Callback interface that reports a status message string for a given target and topic.
 */
package com.kwai.chat.sdk.client;

/**
 * 消息状态监听
 */
public interface StatusListener {

    void onStatus(String target, String topic, String message);
}
