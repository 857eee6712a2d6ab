package com.kuaishou.common.codec;

import io.netty.buffer.h;
import io.netty.channel.j;
import io.netty.handler.codec.b;

@j.a
public abstract class PayloadEncoder<T> extends b<T> {

    @Override
    protected final void a(T content, h out) {
        byte[] buffer = serialize(content);
        out.A(1);
        out.b(Preamble.MAGIC);
        out.b(new byte[8]);
        out.D(buffer.length);
        out.b(buffer);
    }

    public abstract byte[] serialize(T content);
}
