package com.kuaishou.common.codec;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.CorruptedFrameException;

import java.util.List;

/**
 * Reads the frames that PayloadEncoder writes: it waits until a whole frame has arrived, checks
 * its version and magic, and hands the body to decode. A frame with a wrong version or magic, or
 * a body length out of range, fails with a CorruptedFrameException.
 */
public abstract class PayloadDecoder extends ByteToMessageDecoder {

    @Override
    protected final void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        if (in.readableBytes() < Preamble.HEADER_LENGTH) {
            return;
        }
        in.markReaderIndex();
        byte version = in.readByte();
        if (version != 1) {
            throw new CorruptedFrameException("bad frame version:" + version);
        }
        for (byte b : Preamble.MAGIC) {
            if (in.readByte() != b) {
                throw new CorruptedFrameException("bad frame magic");
            }
        }
        in.skipBytes(8);
        int length = in.readInt();
        if (length < 0 || length > Preamble.MAX_BODY_LENGTH) {
            throw new CorruptedFrameException("bad frame length:" + length);
        }
        if (in.readableBytes() < length) {
            in.resetReaderIndex();
            return;
        }
        byte[] body = new byte[length];
        in.readBytes(body);
        out.add(decode(body));
    }

    public abstract Object decode(byte[] content) throws Exception;
}
