package com.kuaishou.common.codec;

import com.kuaishou.media.proto.ProtoMessages.MediaInfo;

public final class PacketDecoder extends PayloadDecoder {
    @Override
    public final Object decode(byte[] content) {
        return MediaInfo.parseFrom(content);
    }
}
