package com.kwai.chat.sdk.internal.model;

import com.kuaishou.im.proto.ImChannel;

/**
 * Pairs an ImChannel.ChannelBasicInfo protobuf message with a string value, both public and set by
 * the constructor.
 */
public final class ProtoPair {
    public ImChannel.ChannelBasicInfo key;
    public String value;
    public ProtoPair(ImChannel.ChannelBasicInfo key, String value) {
        this.key = key;
        this.value = value;
    }
}
