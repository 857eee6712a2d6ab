package com.kuaishou.common.codec.handler;

import com.kuaishou.common.codec.PacketDecoder;
import com.kuaishou.common.codec.PacketEncoder;
import com.kuaishou.common.codec.factory.HandlerFactory;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;

/**
 * Sets up a channel for the live long connection: frame decoder, frame encoder, then the handler
 * the factory makes for this channel.
 */
public class HandlerInitializer extends ChannelInitializer<SocketChannel> {
    private final HandlerFactory mFactory;

    public HandlerInitializer(HandlerFactory factory) {
        this.mFactory = factory;
    }

    @Override
    protected void initChannel(SocketChannel channel) {
        channel.pipeline().addLast(new PacketDecoder(), new PacketEncoder(), (ChannelHandler) mFactory.create());
    }
}
