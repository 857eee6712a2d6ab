package com.kuaishou.common.codec.client;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.common.codec.PayloadRegistry;
import com.kuaishou.common.codec.client.dispatch.MessageDispatcher;
import com.kuaishou.media.proto.ProtoMessages.MediaInfo;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

/**
 * The last handler of a client channel. Each packet is unwrapped by its payload type and given
 * to the dispatcher; a failure on the channel goes to errorCallback (and closes the channel), and
 * the channel going inactive goes to inactiveCallback.
 */
public final class ConnectionCallbacks extends SimpleChannelInboundHandler<MediaInfo> {

    public interface ErrorCallback {
        void onError(Throwable error);
    }

    public interface InactiveCallback {
        void onInactive();
    }

    public final MessageDispatcher dispatcher = new MessageDispatcher();
    public volatile ErrorCallback errorCallback;
    public volatile InactiveCallback inactiveCallback;

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, MediaInfo packet) {
        MessageNano message = PayloadRegistry.unwrap(packet);
        dispatcher.dispatch(packet.mediaType, message);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        ErrorCallback callback = errorCallback;
        if (callback != null) {
            callback.onError(cause);
        }
        ctx.close();
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        InactiveCallback callback = inactiveCallback;
        if (callback != null) {
            callback.onInactive();
        }
        super.channelInactive(ctx);
    }
}
