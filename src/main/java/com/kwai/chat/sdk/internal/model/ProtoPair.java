package com.kwai.chat.sdk.internal.model;

import com.kuaishou.im.proto.message.MessageKey;
import com.kuaishou.im.proto.message.MessageValue;

/**
 * Holds a proto key and value together; neither is checked for null.
 */
public final class ProtoPair {
    public MessageKey key;
    public MessageValue value;
    public ProtoPair(MessageKey key, MessageValue value) {
        this.key = key;
        this.value = value;
    }
}
