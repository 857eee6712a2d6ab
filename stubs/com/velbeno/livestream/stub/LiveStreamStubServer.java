/*
 * Stand-in for the live long-connection server (the live room's push server), which no registry
 * serves. It speaks the client's own framing (PayloadRegistry / PacketEncoder / PacketDecoder) on
 * a loopback port (0 picks a free one): it takes enter-room requests and answers them with an
 * SCEnterRoomAck (or, when told, with an error packet), answers heartbeats, race requests and
 * speed tests, and pushes to every open connection whatever SC message a test or run hands to
 * push(), or to the connections that entered one room (the comments and red-pack rains the API stand-in
 * hands on; kept per room in roomPushes).
 */
package com.velbeno.livestream.stub;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.common.codec.PayloadRegistry;
import com.kuaishou.common.codec.factory.HandlerFactory;
import com.kuaishou.common.codec.handler.HandlerInitializer;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.kuaishou.media.proto.ProtoMessages;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.util.AttributeKey;
import io.netty.util.concurrent.GlobalEventExecutor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class LiveStreamStubServer {
    /** Heartbeat interval told to clients in the enter-room ack. */
    public volatile long heartbeatIntervalMs = 20000L;
    /** When false, heartbeats are counted but not answered. */
    public volatile boolean answerHeartbeats = true;
    /** When false, race requests (CSHorseRacing) get no answer, so this server loses races. */
    public volatile boolean answerRaces = true;
    /** When non-zero, enter-room is answered with an error packet of this code instead of an ack. */
    public volatile int enterRoomErrorCode;

    public final BlockingQueue<LiveStreamMessages.CSEnterRoom> enterRooms = new LinkedBlockingQueue<>();
    public final List<MessageNano> received = new CopyOnWriteArrayList<>();
    public final AtomicInteger heartbeats = new AtomicInteger();
    /** Per liveStreamId: the messages push(liveStreamId, message) sent to a connection in that room, in order. */
    public final Map<String, List<MessageNano>> roomPushes = new ConcurrentHashMap<>();

    private final ChannelGroup mChannels = new DefaultChannelGroup(GlobalEventExecutor.INSTANCE);
    /** The liveStreamId of the room a connection entered. */
    private static final AttributeKey<String> ROOM = AttributeKey.valueOf("room");
    private EventLoopGroup mBossGroup;
    private EventLoopGroup mWorkerGroup;
    private Channel mServerChannel;

    /** Listens on 127.0.0.1:port (0 = a free port) and returns the port. */
    public int start(int port) throws InterruptedException {
        mBossGroup = new NioEventLoopGroup(1);
        mWorkerGroup = new NioEventLoopGroup(1);
        ServerBootstrap bootstrap = new ServerBootstrap()
                .group(mBossGroup, mWorkerGroup)
                .channel(NioServerSocketChannel.class)
                .childHandler(new HandlerInitializer(new HandlerFactory() {
                    @Override
                    public Object create() {
                        return new RoomHandler();
                    }
                }));
        mServerChannel = bootstrap.bind("127.0.0.1", port).sync().channel();
        return ((InetSocketAddress) mServerChannel.localAddress()).getPort();
    }

    /** "127.0.0.1:port", the form the client's server lists use. */
    public String address() {
        return "127.0.0.1:" + ((InetSocketAddress) mServerChannel.localAddress()).getPort();
    }

    /** Sends the message, under its registered payload type, to every open connection. */
    public void push(MessageNano message) {
        mChannels.writeAndFlush(PayloadRegistry.wrap(message));
    }

    /** Sends the message to the connections that entered the room of liveStreamId. */
    public void push(String liveStreamId, MessageNano message) {
        boolean sent = false;
        for (Channel channel : mChannels) {
            if (liveStreamId.equals(channel.attr(ROOM).get())) {
                channel.writeAndFlush(PayloadRegistry.wrap(message));
                sent = true;
            }
        }
        if (sent) {
            roomPushes.computeIfAbsent(liveStreamId, id -> new CopyOnWriteArrayList<>()).add(message);
        }
    }

    /** Closes every client connection (the server keeps listening). */
    public void dropConnections() throws InterruptedException {
        mChannels.close().await(5, TimeUnit.SECONDS);
    }

    public int connectionCount() {
        return mChannels.size();
    }

    public void stop() {
        if (mServerChannel != null) {
            mServerChannel.close();
        }
        mChannels.close();
        if (mBossGroup != null) {
            mBossGroup.shutdownGracefully(0, 1, TimeUnit.SECONDS);
            mWorkerGroup.shutdownGracefully(0, 1, TimeUnit.SECONDS);
        }
    }

    /**
     * Runs the server on its own: args[0] is the port (0 or none = a free one). It prints its
     * address, then reads commands from stdin: "comment TEXT", "like", "gift GIFT_ID COUNT",
     * "drop" (close every client connection) and "quit".
     */
    public static void main(String[] args) throws Exception {
        LiveStreamStubServer server = new LiveStreamStubServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("live stand-in server at " + server.address());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line = in.readLine(); line != null && !line.equals("quit"); line = in.readLine()) {
            String[] words = line.trim().split(" ", 3);
            LiveStreamMessages.SCFeedPush push = new LiveStreamMessages.SCFeedPush();
            if (words[0].equals("comment") && words.length > 1) {
                LiveStreamMessages.CommentFeed comment = new LiveStreamMessages.CommentFeed();
                comment.id = String.valueOf(System.nanoTime());
                comment.time = System.currentTimeMillis();
                comment.content = line.trim().substring("comment ".length());
                push.commentFeeds = new LiveStreamMessages.CommentFeed[] {comment};
            } else if (words[0].equals("like")) {
                LiveStreamMessages.LikeFeed like = new LiveStreamMessages.LikeFeed();
                like.id = String.valueOf(System.nanoTime());
                like.time = System.currentTimeMillis();
                push.likeFeeds = new LiveStreamMessages.LikeFeed[] {like};
            } else if (words[0].equals("gift") && words.length > 2) {
                LiveStreamMessages.GiftFeed gift = new LiveStreamMessages.GiftFeed();
                gift.id = String.valueOf(System.nanoTime());
                gift.time = System.currentTimeMillis();
                gift.giftId = Integer.parseInt(words[1]);
                gift.batchSize = Integer.parseInt(words[2]);
                push.giftFeeds = new LiveStreamMessages.GiftFeed[] {gift};
            } else if (words[0].equals("drop")) {
                server.dropConnections();
                continue;
            } else {
                System.out.println("commands: comment TEXT | like | gift GIFT_ID COUNT | drop | quit");
                continue;
            }
            server.push(push);
            System.out.println("pushed to " + server.connectionCount() + " connection(s)");
        }
        server.stop();
    }

    private final class RoomHandler extends SimpleChannelInboundHandler<ProtoMessages.MediaInfo> {

        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            mChannels.add(ctx.channel());
            super.channelActive(ctx);
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ProtoMessages.MediaInfo packet) {
            MessageNano message = PayloadRegistry.unwrap(packet);
            received.add(message);
            if (message instanceof LiveStreamMessages.CSEnterRoom) {
                enterRooms.add((LiveStreamMessages.CSEnterRoom) message);
                ctx.channel().attr(ROOM).set(((LiveStreamMessages.CSEnterRoom) message).liveStreamId);
                if (enterRoomErrorCode != 0) {
                    ProtoMessages.TripleRecord error = new ProtoMessages.TripleRecord();
                    error.count = enterRoomErrorCode;
                    error.label = "enter room refused";
                    ctx.writeAndFlush(PayloadRegistry.wrap(error));
                    ctx.close();
                    return;
                }
                LiveStreamMessages.SCEnterRoomAck ack = new LiveStreamMessages.SCEnterRoomAck();
                ack.heartbeatIntervalMs = heartbeatIntervalMs;
                ctx.writeAndFlush(PayloadRegistry.wrap(ack));
            } else if (message instanceof LiveStreamMessages.CSHorseRacing) {
                if (answerRaces) {
                    ctx.writeAndFlush(PayloadRegistry.wrap(new LiveStreamMessages.SCHorseRacingAck()));
                }
            } else if (message instanceof ProtoMessages.CountValue) {
                heartbeats.incrementAndGet();
                if (answerHeartbeats) {
                    ProtoMessages.IdentifiedText ack = new ProtoMessages.IdentifiedText();
                    ack.count = ((ProtoMessages.CountValue) message).count;
                    ack.label = String.valueOf(System.currentTimeMillis());
                    ctx.writeAndFlush(PayloadRegistry.wrap(ack));
                }
            } else if (message instanceof ProtoMessages.ItemInfo) {
                ProtoMessages.TextValue answer = new ProtoMessages.TextValue();
                answer.text = "pong";
                ctx.writeAndFlush(PayloadRegistry.wrap(answer));
            }
        }
    }
}
