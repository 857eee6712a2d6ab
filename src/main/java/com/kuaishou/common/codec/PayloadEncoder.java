/*
 * Frames each outbound message as the byte 1, Preamble.MAGIC, eight zero bytes, a four-byte
 * big-endian body length, then the body from serialize. encode keeps no instance state, which fits
 * the Sharable mark.
 */
package com.kuaishou.common.codec;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

@ChannelHandler.Sharable
public abstract class PayloadEncoder<T> extends MessageToByteEncoder<T> {

    @Override
    protected final void encode(ChannelHandlerContext ctx, T content, ByteBuf out) {
        byte[] buffer = serialize(content);
        out.writeByte(1);
        out.writeBytes(Preamble.MAGIC);
        out.writeBytes(new byte[8]);
        out.writeInt(buffer.length);
        out.writeBytes(buffer);
    }

    public abstract byte[] serialize(T content);
}
