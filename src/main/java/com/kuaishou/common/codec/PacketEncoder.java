package com.kuaishou.common.codec;

import com.kuaishou.media.proto.ProtoMessages.MediaInfo;

import io.netty.channel.j;

@j.a
public final class PacketEncoder extends PayloadEncoder {
    @Override
    public final byte[] serialize(Object content) {
        return MediaInfo.toByteArray(((MediaInfo) content));
    }
}
