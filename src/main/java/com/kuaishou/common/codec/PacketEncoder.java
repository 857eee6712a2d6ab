/*
 * Serializes a MediaInfo envelope into the bytes PayloadEncoder frames; any other object type
 * throws ClassCastException at the cast.
 */
package com.kuaishou.common.codec;

import com.kuaishou.media.proto.ProtoMessages.MediaInfo;

import io.netty.channel.ChannelHandler;

@ChannelHandler.Sharable
public final class PacketEncoder extends PayloadEncoder {
    @Override
    public final byte[] serialize(Object content) {
        return MediaInfo.toByteArray(((MediaInfo) content));
    }
}
