/*
 * Turns a received byte payload into a MediaInfo envelope with its nanoproto parser; malformed
 * bytes raise InvalidProtocolBufferNanoException.
 */
package com.kuaishou.common.codec;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.media.proto.ProtoMessages.MediaInfo;

public final class PacketDecoder extends PayloadDecoder {
    @Override
    public final Object decode(byte[] content) throws InvalidProtocolBufferNanoException {
        return MediaInfo.parseFrom(content);
    }
}
