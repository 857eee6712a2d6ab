/*
 * Keeps one live room's long connection alive across reconnects by wrapping a single
 * LongConnectionClient that is reused for every attempt. send stores the request. start or
 * startRace then opens a channel with it, counts the attempt and adds this object to
 * LongConnectionPool. The ForwardingListener installed in the constructor gets the client's
 * callbacks. It records how long entering took and the retry range the server allows, then
 * forwards each call to the push listener, and typed pushes also to the message listener.
 * Listeners are read at call time, so they can be replaced or cleared (release) while a connection
 * is running.
 */
package com.velbeno.livestream.longconnection;

import android.os.SystemClock;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.common.codec.PayloadRegistry;
import com.kuaishou.common.codec.client.dispatch.MessageDispatcher;
import com.kuaishou.common.codec.function.PayloadParser;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;

import java.util.Random;

/**
 * One live room's long connection as the app uses it: the request to send (send), then start
 * opens the connection on a LongConnectionClient and enters the room. It keeps the listeners
 * across reconnects, counts reconnects, and times how long entering took.
 */
public class LongConnection {
    /**
     * Retry range used until an enter-room ack supplies a valid one; getRetryDelay picks a value
     * inside it.
     */
    static final long DEFAULT_MIN_RETRY_DELAY_MS = 1000L;
    static final long DEFAULT_MAX_RETRY_DELAY_MS = 3000L;

    /**
     * One client for the object's whole life, so its connection listener and registered handlers
     * carry over to every reconnect.
     */
    final LongConnectionClient client = new LongConnectionClient();
    /** The request last given to send; start and reconnects enter with it. */
    public ConnectionConfig lastConfig;
    /** The server of the current (or last) connection. */
    public ConnectionConfig.ServerAddress serverAddress;
    /** Connections opened after the first one. */
    public int reconnectCount;
    /**
     * Counts opened connections; only attempts after the first one increase reconnectCount.
     */
    private int mConnectCount;
    /**
     * Taken when each connection is opened; onEnterRoomAck subtracts it to get mCost.
     */
    private long mConnectStartTime;
    private long mCost;
    /**
     * Overwritten by the enter-room ack when the server gives a usable range.
     */
    private long mMinRetryDelayMs = DEFAULT_MIN_RETRY_DELAY_MS;
    private long mMaxRetryDelayMs = DEFAULT_MAX_RETRY_DELAY_MS;
    /**
     * These listeners are read fresh by the forwarders on each callback, so a null value simply
     * skips that listener.
     */
    private ConnectionListener mPushListener;
    private ConnectionErrorListener mErrorListener;
    private ServerExceptionListener mStateListener;
    private volatile MessageListener mMessageListener;
    private final Random mRandom = new Random();

    /**
     * The forwarder stays installed for the client's life, so replacing mPushListener needs no
     * change on the client.
     */
    public LongConnection() {
        // the connection's own listener records the enter-room result, then passes every call on
        client.connectionListener = new ForwardingListener();
    }

    public void addErrorListener(ConnectionErrorListener listener) {
        mErrorListener = listener;
        // The client gets the error forwarder only while the error or state listener is set. With
        // both null the client's errorListener is null, so its posted client exceptions are
        // dropped there.
        client.errorListener = listener == null && mStateListener == null ? null : new ForwardingErrorListener();
    }

    /** Also gets the errors the server reports, besides the error listener. */
    public void addStateListener(ServerExceptionListener listener) {
        mStateListener = listener;
        // Re-runs addErrorListener with the current error listener, so setting only a state
        // listener still installs the forwarder on the client.
        addErrorListener(mErrorListener);
    }

    public void addPushListener(ConnectionListener listener) {
        // Replaces any earlier push listener; only one is held.
        mPushListener = listener;
    }

    /** Gets every message the server pushes, besides the handlers registered by type. */
    public void addMessageListener(MessageListener listener) {
        // Replaces any earlier listener; volatile because deliver reads it from the forwarding
        // callbacks.
        mMessageListener = listener;
    }

    /**
     * Delivers messages of payload type messageType (parsed as messageClass) to listener on the
     * main thread. A class the codec doesn't know yet is registered under that type.
     */
    public <T extends MessageNano> void registerMessageHandler(int messageType, final Class<T> messageClass,
            final MessageListener listener) {
        // The check and the register happen under one lock, so two calls here for the same class
        // cannot both find it unregistered.
        synchronized (PayloadRegistry.class) {
            if (!PayloadRegistry.isRegistered(messageClass)) {
                // The parser builds a fresh instance by reflection for each payload, so
                // messageClass needs an accessible no-argument constructor; reflection failures
                // surface as IllegalStateException.
                PayloadRegistry.register(messageType, messageClass, new PayloadParser<byte[], T, InvalidProtocolBufferNanoException>() {
                    @Override
                    public T parse(byte[] data) throws InvalidProtocolBufferNanoException {
                        try {
                            return MessageNano.mergeFrom(messageClass.newInstance(), data);
                        } catch (InstantiationException | IllegalAccessException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                });
            }
        }
        // The client keeps this handler and also gives it to later connections, so it survives
        // reconnects. The handler runs on the channel's thread, which is why delivery is posted to
        // the main thread.
        client.registerHandler(messageType, new MessageDispatcher.Handler() {
            @Override
            public void handle(final MessageNano message) {
                client.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMessage(message);
                    }
                });
            }
        });
    }

    /** Sets the request that start (and every reconnect) enters with. */
    public void send(ConnectionConfig config) {
        lastConfig = config;
    }

    /**
     * Opens the connection for the last request unless one is open already; a connection that
     * won a race is open already and enters the room now.
     */
    public void start() {
        // Without a request from send there is nothing to enter with, so start does nothing.
        if (lastConfig == null) {
            return;
        }
        // An open connection is not reopened. If it is still racing, it is the winner: enterRoom
        // clears the race callback and sends the enter-room request now.
        if (client.isConnected()) {
            if (client.isRacing()) {
                client.enterRoom();
            }
            return;
        }
        // Post-increment: the first call sees 0 and counts no reconnect; the second sees 1 and
        // makes reconnectCount 1.
        if (mConnectCount++ > 0) {
            reconnectCount++;
        }
        serverAddress = lastConfig.serverAddress;
        mConnectStartTime = SystemClock.elapsedRealtime();
        LongConnectionPool.add(this);
        // Returns at once; the client runs the connect in the background and reports progress
        // through the forwarder.
        client.connect(lastConfig);
    }

    /** Opens the connection for the last request as one horse of a race (see horserace). */
    public void startRace(LongConnectionClient.RaceCallback callback) {
        // lastConfig is used without a null check here, so send must come first. Unlike start,
        // this opens a new connection even if one is open.
        serverAddress = lastConfig.serverAddress;
        mConnectStartTime = SystemClock.elapsedRealtime();
        if (mConnectCount++ > 0) {
            reconnectCount++;
        }
        LongConnectionPool.add(this);
        client.race(lastConfig, callback);
    }

    public void loseRace() {
        // The client sends a race-lose message for the stream, closes the channel and drops its
        // reference before this object leaves the pool.
        client.loseRace();
        LongConnectionPool.remove(this);
    }

    public void connect() {
        start();
    }

    /** Closes the channel; the request and listeners stay for the next start. */
    public void disconnect() {
        // reset stops the heartbeat and enter-room timers and closes the channel. Clearing the
        // connection makes isConnected false, so the next start opens a new one.
        client.reset();
        client.setConnection(null);
    }

    public void reset() {
        // Keeps the connection reference, so isConnected then depends only on whether the closed
        // channel still reports itself active.
        client.reset();
    }

    /** Closes the channel and opens it again for the last request. */
    public void restart() {
        // Disconnecting first makes start's isConnected check fail, so a fresh connection is
        // opened and counted as a reconnect.
        disconnect();
        start();
    }

    /** Starts the heartbeat again on an open connection. */
    public void startHeartbeat() {
        // The client restarts with the interval taken from the last enter-room ack, or its default
        // before any ack.
        if (client.isConnected()) {
            client.startHeartbeat();
        }
    }

    public void close() {
        disconnect();
        // Unlike disconnect, this also takes the object out of LongConnectionPool.
        LongConnectionPool.remove(this);
    }

    /** Closes it and lets go of the listeners, for a connection that is being replaced. */
    public void release() {
        // Listeners are cleared before closing, so callbacks still queued on the main thread find
        // nulls and reach no one. The client's connection listener stays the forwarder.
        mErrorListener = null;
        mStateListener = null;
        client.errorListener = null;
        mPushListener = null;
        mMessageListener = null;
        close();
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    /** Sends call signalling (the call SDK's bytes) to the room as a CSVoipSignal. */
    public void sendRaw(byte[] data) {
        LiveStreamMessages.CSVoipSignal signal = new LiveStreamMessages.CSVoipSignal();
        signal.signal = data;
        // The client drops the message when there is no connection.
        client.send(signal);
    }

    /** How long to wait before reconnecting: a random time within the range the server gave. */
    public long getRetryDelay() {
        // With the default 1000 to 3000 ms the spread is 2000, so the result lies in [1000, 3000);
        // nextDouble never reaches 1, so the maximum itself is never returned. Equal bounds give
        // exactly the minimum.
        long spread = mMaxRetryDelayMs - mMinRetryDelayMs;
        return mMinRetryDelayMs + (spread > 0 ? (long) (mRandom.nextDouble() * spread) : 0L);
    }

    /** Milliseconds from start to the enter-room ack of the latest connection. */
    public long getCost() {
        // Zero until the first enter-room ack arrives.
        return mCost;
    }

    public long getServerTime() {
        // Local clock plus the offset estimated from the last heartbeat ack.
        return client.getServerTime();
    }

    /**
     * Server exceptions reach the state listener first and then the error listener; client and
     * channel exceptions go only to the error listener.
     */
    private final class ForwardingErrorListener implements ConnectionErrorListener {
        @Override public void onServerException(com.velbeno.livestream.longconnection.exception.ServerException exception) {
            ServerExceptionListener state = mStateListener;
            if (state != null) {
                state.onServerException(exception);
            }
            ConnectionErrorListener l = mErrorListener;
            if (l != null) {
                l.onServerException(exception);
            }
        }

        @Override public void onClientException(com.velbeno.livestream.longconnection.exception.ClientException exception) {
            ConnectionErrorListener l = mErrorListener;
            if (l != null) {
                l.onClientException(exception);
            }
        }

        @Override public void onChannelException(com.velbeno.livestream.longconnection.exception.ChannelException exception) {
            ConnectionErrorListener l = mErrorListener;
            if (l != null) {
                l.onChannelException(exception);
            }
        }
    }

    /**
     * Each callback forwards to the push listener; callbacks that carry a message first hand it to
     * the message listener via deliver.
     */
    private final class ForwardingListener implements ConnectionListener {
        @Override public void onConnecting() {
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onConnecting();
            }
        }

        @Override public void onConnected() {
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onConnected();
            }
        }

        @Override public void onDisconnected() {
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onDisconnected();
            }
        }

        @Override public void onEnterRoomAck(LiveStreamMessages.SCEnterRoomAck ack) {
            // The client posts this call to the main thread, so the cost includes that posting
            // delay on top of the network round trip.
            mCost = SystemClock.elapsedRealtime() - mConnectStartTime;
            // Only a positive minimum with a maximum not below it is accepted: min 800 with max
            // 500, or min 0, keeps the previous range.
            if (ack.minReconnectMs > 0 && ack.maxReconnectMs >= ack.minReconnectMs) {
                mMinRetryDelayMs = ack.minReconnectMs;
                mMaxRetryDelayMs = ack.maxReconnectMs;
            }
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onEnterRoomAck(ack);
            }
        }

        @Override public void onHeartbeatAck() {
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onHeartbeatAck();
            }
        }

        @Override public void onSyncRequest(long requestTime) {
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onSyncRequest(requestTime);
            }
        }

        @Override public void onSyncResponse(long serverTime, long requestTime) {
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onSyncResponse(serverTime, requestTime);
            }
        }

        @Override public void onFeedPush(LiveStreamMessages.SCFeedPush push) {
            // The message listener sees the push before the push listener does.
            deliver(push);
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onFeedPush(push);
            }
        }

        @Override public void onAuthorPause(LiveStreamMessages.SCAuthorPause pause) {
            deliver(pause);
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onAuthorPause(pause);
            }
        }

        @Override public void onAuthorResume(LiveStreamMessages.SCAuthorResume resume) {
            deliver(resume);
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onAuthorResume(resume);
            }
        }

        @Override public void onAuthorPushTrafficZero(LiveStreamMessages.SCAuthorPushTrafficZero trafficZero) {
            deliver(trafficZero);
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onAuthorPushTrafficZero(trafficZero);
            }
        }

        @Override public void onAssistantStatus(LiveStreamMessages.SCAssistantStatus status) {
            deliver(status);
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onAssistantStatus(status);
            }
        }

        @Override public void onLiveChatCall(LiveStreamMessages.SCLiveChatCall call) {
            deliver(call);
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onLiveChatCall(call);
            }
        }

        @Override public void onLiveChatCallAccepted(LiveStreamMessages.SCLiveChatCallAccepted accepted) {
            deliver(accepted);
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onLiveChatCallAccepted(accepted);
            }
        }

        @Override public void onLiveChatCallRejected(LiveStreamMessages.SCLiveChatCallRejected rejected) {
            deliver(rejected);
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onLiveChatCallRejected(rejected);
            }
        }

        @Override public void onLiveChatReady(LiveStreamMessages.SCLiveChatReady ready) {
            deliver(ready);
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onLiveChatReady(ready);
            }
        }

        @Override public void onLiveChatGuestEndCall(LiveStreamMessages.SCLiveChatGuestEndCall endCall) {
            deliver(endCall);
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onLiveChatGuestEndCall(endCall);
            }
        }

        /**
         * These events carry no message, so the message listener is not told of them.
         */
        @Override public void onLiveChatEnded() {
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onLiveChatEnded();
            }
        }

        @Override public void onRenderingMagicFaceDisable() {
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onRenderingMagicFaceDisable();
            }
        }

        @Override public void onRenderingMagicFaceEnable() {
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onRenderingMagicFaceEnable();
            }
        }

        @Override public void onRedPackFeed(LiveStreamMessages.SCCurrentRedPackFeed feed) {
            deliver(feed);
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onRedPackFeed(feed);
            }
        }

        @Override public void onRiddleOpened(LiveStreamMessages.SCRiddleOpened opened) {
            deliver(opened);
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onRiddleOpened(opened);
            }
        }

        @Override public void onRiddleClosed(LiveStreamMessages.SCRiddleClosed closed) {
            deliver(closed);
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onRiddleClosed(closed);
            }
        }

        @Override public void onLiveWatchingList(LiveStreamMessages.SCLiveWatchingList watchingList) {
            deliver(watchingList);
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onLiveWatchingList(watchingList);
            }
        }

        @Override public void onSuspectedViolation(LiveStreamMessages.SCSuspectedViolation violation) {
            deliver(violation);
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onSuspectedViolation(violation);
            }
        }

        @Override public void onVoipSignal(LiveStreamMessages.SCVoipSignal signal) {
            deliver(signal);
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onVoipSignal(signal);
            }
        }

        @Override public void onWishListOpened(LiveStreamMessages.SCWishListOpened opened) {
            deliver(opened);
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onWishListOpened(opened);
            }
        }

        @Override public void onWishListClosed(LiveStreamMessages.SCWishListClosed closed) {
            deliver(closed);
            ConnectionListener l = mPushListener;
            if (l != null) {
                l.onWishListClosed(closed);
            }
        }

        private void deliver(MessageNano message) {
            // Read once into a local so a listener cleared between the check and the call is not
            // dereferenced.
            MessageListener l = mMessageListener;
            if (l != null) {
                l.onMessage(message);
            }
        }
    }
}
