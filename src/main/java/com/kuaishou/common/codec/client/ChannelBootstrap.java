package com.kuaishou.common.codec.client;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.EventLoopGroup;

/**
 * The client side's Netty bootstrap and event loop for one connection. The caller sets both up;
 * connect blocks until the channel is open.
 */
public final class ChannelBootstrap {
    public EventLoopGroup eventLoopGroup;
    public Bootstrap bootstrap;
    private Channel mChannel;

    public ChannelConnection connect(String host, int port) throws InterruptedException {
        mChannel = bootstrap.connect(host, port).sync().channel();
        return new ChannelConnection(this, mChannel);
    }

    public void close() {
        if (mChannel != null) {
            mChannel.close();
        }
        if (eventLoopGroup != null) {
            eventLoopGroup.shutdownGracefully();
        }
    }
}
