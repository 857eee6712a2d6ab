package com.kuaishou.common.codec.client.dispatch;

import com.google.protobuf.nano.MessageNano;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands each incoming message to the handler registered for its payload type. A type with no
 * handler is dropped.
 */
public final class MessageDispatcher {

    public interface Handler {
        void handle(MessageNano message);
    }

    private final Map<Integer, Handler> mHandlers = new ConcurrentHashMap<>();

    public void register(int payloadType, Handler handler) {
        mHandlers.put(payloadType, handler);
    }

    public boolean dispatch(int payloadType, MessageNano message) {
        Handler handler = mHandlers.get(payloadType);
        if (handler == null) {
            return false;
        }
        handler.handle(message);
        return true;
    }
}
