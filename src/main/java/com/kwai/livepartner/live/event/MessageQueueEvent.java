package com.kwai.livepartner.live.event;

/**
 * The live messages to show, in arrival order.
 */
public final class MessageQueueEvent {
    public final java.util.Queue<com.kwai.livepartner.live.model.QLiveMessageWrapper> messageQueue;

    public MessageQueueEvent(java.util.Queue<com.kwai.livepartner.live.model.QLiveMessageWrapper> messageQueue) {
        this.messageQueue = messageQueue;
    }
}
