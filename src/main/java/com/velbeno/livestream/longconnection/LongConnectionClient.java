package com.velbeno.livestream.longconnection;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.common.codec.client.ChannelConnection;
import com.kuaishou.common.codec.client.dispatch.MessageDispatcher;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.kuaishou.media.proto.ProtoMessages.CountValue;
import com.velbeno.livestream.longconnection.connect.ConnectOperation;
import com.velbeno.livestream.longconnection.exception.ClientException;
import com.velbeno.livestream.longconnection.exception.EnterRoomTimeOutException;
import com.velbeno.livestream.longconnection.exception.HeartBeatInterruptException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * The live long connection's engine. connect runs a ConnectOperation on the client's own thread;
 * once the channel is open, start sends the enter-room request, and the enter-room ack starts the
 * heartbeat. Listener calls are posted to mainHandler.
 */
public class LongConnectionClient {
    public static final long ENTER_ROOM_TIMEOUT_MS = 10000L;
    public static final long DEFAULT_HEARTBEAT_INTERVAL_MS = 20000L;
    /** Heartbeats that may go unanswered before the connection counts as broken. */
    static final int MAX_MISSED_HEARTBEATS = 3;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile ConnectionConfig config;
    public volatile ConnectionConfig.ServerAddress serverAddress;
    public volatile ConnectionListener connectionListener;
    public volatile ConnectionErrorListener errorListener;
    public volatile int lastErrorCode;

    long mHeartbeatIntervalMs = DEFAULT_HEARTBEAT_INTERVAL_MS;
    volatile long mLastHeartbeatAckTime;
    volatile long mServerTimeOffset;
    int mHeartbeatSequence;
    /** Send time of each heartbeat still waiting for its ack, by sequence number. */
    private final Map<Integer, Long> mHeartbeatSendTimes = new ConcurrentHashMap<>();
    private volatile ChannelConnection mConnection;
    /** Set while this connection races others: start then asks for a race ack, not the room. */
    private volatile RaceCallback mRaceCallback;
    private ScheduledFuture<?> mHeartbeatFuture;
    private ScheduledFuture<?> mEnterRoomTimeoutFuture;
    private final Map<Integer, MessageDispatcher.Handler> mExtraHandlers = new ConcurrentHashMap<>();
    /** Runs ConnectOperations (they block while connecting), shared by every client. */
    private static final ExecutorService sConnectExecutor = Executors.newCachedThreadPool(daemonThreads("live-long-connection"));
    /** Heartbeats and enter-room timeouts of every client. */
    private static final ScheduledExecutorService sTimer = Executors.newSingleThreadScheduledExecutor(daemonThreads("live-long-connection-timer"));

    private static ThreadFactory daemonThreads(final String name) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, name);
                thread.setDaemon(true);
                return thread;
            }
        };
    }

    /** Told, on the channel's thread, that the server answered this connection's race request. */
    public interface RaceCallback {
        void onRaceAck();
    }

    /** Opens a connection for this request, in the background; progress goes to the listeners. */
    public void connect(ConnectionConfig config) {
        this.config = config;
        sConnectExecutor.execute(new ConnectOperation(this));
    }

    /** Opens a connection that races for config's server instead of entering the room. */
    public void race(ConnectionConfig config, RaceCallback callback) {
        this.mRaceCallback = callback;
        connect(config);
    }

    public boolean isRacing() {
        return mRaceCallback != null;
    }

    /** For a connection that lost its race: tells the server so and closes. */
    public void loseRace() {
        mRaceCallback = null;
        LiveStreamMessages.CSRaceLose lose = new LiveStreamMessages.CSRaceLose();
        lose.liveStreamId = config.liveStreamId;
        send(lose);
        reset();
        setConnection(null);
    }

    public void setConnection(ChannelConnection connection) {
        this.mConnection = connection;
    }

    public ChannelConnection getConnection() {
        return mConnection;
    }

    public boolean isConnected() {
        ChannelConnection connection = mConnection;
        return connection != null && connection.isActive();
    }

    /** Also given to every later connection of this client. */
    public void registerHandler(int payloadType, MessageDispatcher.Handler handler) {
        mExtraHandlers.put(payloadType, handler);
        ChannelConnection connection = mConnection;
        if (connection != null) {
            connection.callbacks.dispatcher.register(payloadType, handler);
        }
    }

    /**
     * Called by ConnectOperation once the channel is open and its handlers are registered: sends
     * the enter-room request and waits for its ack (or, while racing, sends the race request).
     */
    public void start() {
        ChannelConnection connection = mConnection;
        if (connection == null) {
            return;
        }
        connection.callbacks.dispatcher.register(300, new MessageDispatcher.Handler() {
            @Override
            public void handle(MessageNano message) {
                onEnterRoomAck((LiveStreamMessages.SCEnterRoomAck) message);
            }
        });
        for (Map.Entry<Integer, MessageDispatcher.Handler> entry : mExtraHandlers.entrySet()) {
            connection.callbacks.dispatcher.register(entry.getKey(), entry.getValue());
        }
        final RaceCallback raceCallback = mRaceCallback;
        if (raceCallback != null) {
            connection.callbacks.dispatcher.register(307, new MessageDispatcher.Handler() {
                @Override
                public void handle(MessageNano message) {
                    raceCallback.onRaceAck();
                }
            });
            LiveStreamMessages.CSHorseRacing racing = new LiveStreamMessages.CSHorseRacing();
            racing.liveStreamId = config.liveStreamId;
            connection.send(racing);
            return;
        }
        enterRoom();
    }

    /** Sends the enter-room request on the open connection and waits for its ack. */
    public void enterRoom() {
        mRaceCallback = null;
        ChannelConnection connection = mConnection;
        if (connection == null) {
            return;
        }
        connection.send(buildEnterRoom(config));
        LongConnectionLogger.log("ks://LongConnectionClient", "enterRoom", "liveStreamId", config.liveStreamId);
        cancel(mEnterRoomTimeoutFuture);
        mEnterRoomTimeoutFuture = sTimer.schedule(new Runnable() {
            @Override
            public void run() {
                reset();
                setConnection(null);
                postClientException(new EnterRoomTimeOutException(ENTER_ROOM_TIMEOUT_MS));
            }
        }, ENTER_ROOM_TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    static LiveStreamMessages.CSEnterRoom buildEnterRoom(ConnectionConfig config) {
        LiveStreamMessages.CSEnterRoom enterRoom = new LiveStreamMessages.CSEnterRoom();
        enterRoom.liveStreamId = config.liveStreamId;
        enterRoom.token = config.token;
        enterRoom.isAuthor = config.isAuthor;
        enterRoom.deviceId = config.deviceId;
        enterRoom.appVer = config.appVersion;
        enterRoom.reconnectCount = config.retryCount;
        enterRoom.lastErrorCode = config.lastErrorCode;
        enterRoom.sessionId = config.sessionId;
        return enterRoom;
    }

    final void onEnterRoomAck(final LiveStreamMessages.SCEnterRoomAck ack) {
        cancel(mEnterRoomTimeoutFuture);
        mHeartbeatIntervalMs = ack.heartbeatIntervalMs > 0 ? ack.heartbeatIntervalMs : DEFAULT_HEARTBEAT_INTERVAL_MS;
        startHeartbeat();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ConnectionListener listener = connectionListener;
                if (listener != null) {
                    listener.onEnterRoomAck(ack);
                }
            }
        });
    }

    /**
     * Sends a heartbeat every interval. When MAX_MISSED_HEARTBEATS intervals pass without an ack
     * the connection is dropped and a HeartBeatInterruptException reported.
     */
    public void startHeartbeat() {
        cancel(mHeartbeatFuture);
        mLastHeartbeatAckTime = SystemClock.elapsedRealtime();
        final long interval = mHeartbeatIntervalMs;
        mHeartbeatFuture = sTimer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                long silent = SystemClock.elapsedRealtime() - mLastHeartbeatAckTime;
                if (silent > interval * MAX_MISSED_HEARTBEATS) {
                    reset();
                    setConnection(null);
                    postClientException(new HeartBeatInterruptException(silent));
                    return;
                }
                ChannelConnection connection = mConnection;
                if (connection != null) {
                    CountValue heartbeat = new CountValue();
                    heartbeat.count = ++mHeartbeatSequence;
                    final long requestTime = System.currentTimeMillis();
                    if (mHeartbeatSendTimes.size() > MAX_MISSED_HEARTBEATS * 2) {
                        mHeartbeatSendTimes.clear();
                    }
                    mHeartbeatSendTimes.put(heartbeat.count, requestTime);
                    connection.send(heartbeat);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ConnectionListener listener = connectionListener;
                            if (listener != null) {
                                listener.onSyncRequest(requestTime);
                            }
                        }
                    });
                }
            }
        }, 0L, interval, TimeUnit.MILLISECONDS);
    }

    /** From AckHandler: the server answered heartbeat sequence, at serverTime (0 if not given). */
    public void onHeartbeatAck(int sequence, final long serverTime) {
        mLastHeartbeatAckTime = SystemClock.elapsedRealtime();
        Long sent = mHeartbeatSendTimes.remove(sequence);
        final long requestTime = sent == null ? 0L : sent;
        if (serverTime > 0 && requestTime > 0) {
            // the server read the clock about half way through the round trip
            long now = System.currentTimeMillis();
            mServerTimeOffset = serverTime + (now - requestTime) / 2 - now;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ConnectionListener listener = connectionListener;
                if (listener != null) {
                    listener.onHeartbeatAck();
                    if (serverTime > 0 && requestTime > 0) {
                        listener.onSyncResponse(serverTime, requestTime);
                    }
                }
            }
        });
    }

    /** The server's clock as last told by a heartbeat ack (the local clock before any). */
    public long getServerTime() {
        return System.currentTimeMillis() + mServerTimeOffset;
    }

    public void send(MessageNano message) {
        ChannelConnection connection = mConnection;
        if (connection != null) {
            connection.send(message);
        }
    }

    /** Stops the timers and closes the current channel, if any. */
    public void reset() {
        cancel(mHeartbeatFuture);
        cancel(mEnterRoomTimeoutFuture);
        ChannelConnection connection = mConnection;
        if (connection != null) {
            connection.close();
        }
    }

    private void postClientException(final ClientException exception) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ConnectionErrorListener listener = errorListener;
                if (listener != null) {
                    listener.onClientException(exception);
                }
            }
        });
    }

    private static void cancel(ScheduledFuture<?> future) {
        if (future != null) {
            future.cancel(false);
        }
    }
}
