package com.kuaishou.common.codec.client;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.common.codec.PayloadRegistry;

import io.netty.channel.Channel;

/**
 * One open channel to the live server and the callbacks of its pipeline. Closing it also ends
 * the event loop it runs on.
 */
public final class ChannelConnection {
    public final ConnectionCallbacks callbacks;
    final Channel channel;
    final ChannelBootstrap bootstrap;

    ChannelConnection(ChannelBootstrap bootstrap, Channel channel) {
        this.bootstrap = bootstrap;
        this.channel = channel;
        this.callbacks = channel.pipeline().get(ConnectionCallbacks.class);
    }

    /** Wraps the message under its payload type and writes it. */
    public void send(MessageNano message) {
        channel.writeAndFlush(PayloadRegistry.wrap(message));
    }

    public boolean isActive() {
        return channel.isActive();
    }

    public void close() {
        bootstrap.close();
    }
}
