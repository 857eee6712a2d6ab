/*
 * Measures how quickly each known long-connection server answers a probe and records the outcome
 * for each server. Network connect, change and disconnect events arrive through EventBus on the
 * main thread. Each of them calls testServers, which resets the entries in serverMap to fresh WAIT
 * results and, when a different network type is active, queues one SpeedTestTask per server on a
 * three-thread pool. Each task opens a Netty socket, sends one item message and blocks up to five
 * seconds. Its inbound handler classifies the first reply by media type and elapsed time, and the
 * task then closes the channel and its event loop group. A task does nothing unless the running
 * flag is true when it starts.
 */
package com.velbeno.plugin.live;

import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.Log;

import com.kuaishou.common.codec.PayloadRegistry;
import com.kuaishou.common.codec.factory.HandlerFactory;
import com.kuaishou.common.codec.handler.HandlerInitializer;
import com.kuaishou.media.proto.ProtoMessages;
import com.kwai.async.AsyncThreadPoolExecutor;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.utility.NetworkTypeMonitor;
import com.velbeno.utility.NetworkUtil;

import io.netty.channel.Channel;
import io.netty.channel.nio.NioEventLoopGroup;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public final class ConnectionTester {
    /**
     * Outcome of one probe: WAIT until a reply, an error or the timeout, FAST for a media type 104
     * reply under 500 ms, SLOW under 5000 ms, and FAIL for anything else.
     */
    public static enum ServerState {
        WAIT,
        FAST,
        SLOW,
        FAIL
    }

    /**
     * Result for one server; testServers stores a new instance in serverMap before each run, and
     * the task writes to it from both the pool thread and the Netty thread.
     */
    public static final class ServerResult {
        /**
         * elapsedRealtime at which the state left WAIT through a reply, an error or a bad address;
         * it stays 0 when the probe only times out.
         */
        long finishedAt;
        public String groupId;
        ServerState state = ServerState.WAIT;
    }

    final class SpeedTestTask implements Runnable {
        String hostPort;
        /**
         * Monitor the running task waits on; both handler callbacks set the result first and then
         * call notifyAll on it.
         */
        final Object lock = new Object();
        ServerResult result;
        String server;

        public SpeedTestTask(String server, ServerResult result) {
            this.result = result;
            this.server = server;
        }

        /**
         * Logs a failed probe with the group id, host:port and the full stack trace; callers pass
         * a wall-clock timestamp as the start value.
         */
        final void reportFailure(long costtime, Throwable e) {
            DebugLog.debug("ks://long_connection", "speed_test", "group_id", this.result.groupId, "success", "false", "host_port", this.hostPort, "start", costtime, "reason", Log.getStackTraceString(e));
        }

        /**
         * Sleeps 50 ms, connects, sends one ItemInfo and waits; a reply, a channel exception or
         * the 5000 ms timeout decides the result, whichever comes first. Any throwable on the way
         * marks FAIL, and the finally block cleans up on every path.
         */
        @Override
        public final void run() {
            Channel channel = null;
            TestChannel test = null;
            if (!ConnectionTester.this.running.get()) {
                return;
            }
            try {
                SystemClock.sleep(50L);
                // The elapsedRealtime value is the base for the measured latency; the wall-clock
                // start is used only in log entries.
                long startattime = SystemClock.elapsedRealtime();
                long start = System.currentTimeMillis();
                test = new TestChannel();
                new StringBuilder("bootstrap:").append(this.server);
                // Builds the inbound handler that HandlerInitializer installs; its callbacks run
                // on Netty's event loop thread, not on the pool thread.
                HandlerFactory factory = new HandlerFactory() {
                    @Override
                    public final Object create() {
                        return new io.netty.channel.SimpleChannelInboundHandler<Object>() {
                            @Override
                            protected final void channelRead0(io.netty.channel.ChannelHandlerContext ctx, Object msg) {
                                ProtoMessages.MediaInfo mediaInfo = (ProtoMessages.MediaInfo) msg;
                                SpeedTestTask.this.result.finishedAt = SystemClock.elapsedRealtime();
                                long costtime = SystemClock.elapsedRealtime() - startattime;
                                String.format("costtime %s type %s", String.valueOf(costtime), String.valueOf(mediaInfo.mediaType));
                                // Latency counts from before bootstrap setup, so it includes
                                // connect time. For example, a type 104 reply after 320 ms gives
                                // FAST, after 1200 ms SLOW, and at 5000 ms or more FAIL; any other
                                // type is FAIL whatever the time.
                                if (mediaInfo.mediaType == 104) {
                                    if (costtime < 500) {
                                        SpeedTestTask.this.result.state = ServerState.FAST;
                                    } else if (costtime < 5000) {
                                        SpeedTestTask.this.result.state = ServerState.SLOW;
                                    } else {
                                        SpeedTestTask.this.result.state = ServerState.FAIL;
                                    }
                                } else {
                                    SpeedTestTask.this.result.state = ServerState.FAIL;
                                }
                                DebugLog.debug("ks://long_connection", "speed_test", "group_id", SpeedTestTask.this.result.groupId, "success", "true", "host_port", SpeedTestTask.this.hostPort, "start", String.valueOf(start), "duration", String.valueOf(costtime));
                                long ctime = SystemClock.elapsedRealtime();
                                // The state is already final before this close and the notifyAll
                                // below, so the woken task does not replace it with FAIL.
                                try {
                                    ctx.close().sync();
                                } catch (InterruptedException e) {
                                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                                }
                                String.format("costtime close %s", String.valueOf(SystemClock.elapsedRealtime() - ctime));
                                synchronized (SpeedTestTask.this.lock) {
                                    SpeedTestTask.this.lock.notifyAll();
                                }
                            }

                            // On any pipeline error this logs with the wall-clock start, passes
                            // the error on, closes the channel, then marks FAIL and wakes the
                            // waiting task.
                            @Override
                            public final void exceptionCaught(io.netty.channel.ChannelHandlerContext ctx, Throwable cause) throws Exception {
                                new StringBuilder("exceptionCaught:").append(SpeedTestTask.this.server);
                                SpeedTestTask.this.reportFailure(start, cause);
                                super.exceptionCaught(ctx, cause);
                                try {
                                    ctx.close().sync();
                                } catch (InterruptedException e) {
                                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                                }
                                SpeedTestTask.this.result.finishedAt = SystemClock.elapsedRealtime();
                                SpeedTestTask.this.result.state = ServerState.FAIL;
                                synchronized (SpeedTestTask.this.lock) {
                                    SpeedTestTask.this.lock.notifyAll();
                                }
                            }
                        };
                    }
                };
                // The event loop group and the bootstrap are kept in test so that the finally
                // block can shut the group down.
                test.channel = new NioEventLoopGroup();
                test.bootstrap = new io.netty.bootstrap.Bootstrap();
                HandlerInitializer initializer = new HandlerInitializer(factory);
                test.bootstrap.group(test.channel).channel(io.netty.channel.socket.nio.NioSocketChannel.class).handler(initializer);
                URL url = null;
                try {
                    // On a malformed address the result is FAIL at once and no connection is
                    // attempted.
                    url = new URL("http://" + this.server);
                } catch (MalformedURLException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    this.result.finishedAt = SystemClock.elapsedRealtime();
                    this.result.state = ServerState.FAIL;
                    reportFailure(System.currentTimeMillis(), e);
                }
                if (url != null) {
                    String.format("connect %s", this.server);
                    // hostPort is kept for the log entries on both the success path and the
                    // failure path.
                    this.hostPort = url.getHost() + ":" + url.getPort();
                    // sync blocks the pool thread until the connect completes; a refused or failed
                    // connect throws into the outer catch and gives FAIL.
                    channel = test.bootstrap.connect(url.getHost(), url.getPort()).sync().channel();
                    // Probe payload: kind 2 with the device manufacturer and platform name,
                    // wrapped by PayloadRegistry before it is written.
                    ProtoMessages.ItemInfo item = new ProtoMessages.ItemInfo();
                    item.kind = 2;
                    item.label = GifshowApplication.manufacturer;
                    item.path = GifshowApplication.platformName;
                    channel.writeAndFlush(PayloadRegistry.wrap(item));
                    // Waits at most 5000 ms; if no handler callback has moved the state off WAIT
                    // by then, the probe counts as FAIL.
                    synchronized (this.lock) {
                        this.lock.wait(5000L);
                    }
                    if (this.result.state == ServerState.WAIT) {
                        this.result.state = ServerState.FAIL;
                    }
                }
            } catch (Throwable e2) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e2);
                this.result.finishedAt = SystemClock.elapsedRealtime();
                this.result.state = ServerState.FAIL;
                reportFailure(System.currentTimeMillis(), e2);
            } finally {
                // Runs on every path, timeout included, so an open socket is closed and the event
                // loop group is shut down after each probe.
                if (channel != null && channel.isActive()) {
                    try {
                        channel.close().sync();
                    } catch (InterruptedException e3) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e3);
                    }
                }
                if (test != null) {
                    test.close();
                }
            }
        }
    }

    /**
     * Holds one probe's Netty bootstrap and its event loop group (the field named channel); close
     * shuts the group down gracefully.
     */
    private static final class TestChannel {
        io.netty.bootstrap.Bootstrap bootstrap;
        io.netty.channel.EventLoopGroup channel;

        public TestChannel() {
        }

        public final void close() {
            this.channel.shutdownGracefully();
        }
    }

    /**
     * elapsedRealtime of the last testServers run that reset the results; it starts at 0.
     */
    private long lastTestTime;
    private static ConnectionTester instance;
    /**
     * Work queue shared with the pool; testServers clears it before each run, so probes still
     * queued for an old network are dropped while running ones go on.
     */
    static final LinkedBlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    /**
     * Three fixed threads, a 10 second keep-alive and an unbounded queue; the threads are daemons
     * named longconn-test-thread.
     */
    private static final ThreadPoolExecutor executor = new AsyncThreadPoolExecutor(3, 3, 10, TimeUnit.SECONDS, taskQueue, runnable -> {
        Thread thread = new Thread(runnable, "longconn-test-thread");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Type of the last active network seen, from NetworkInfo.getType(), or -1 when none was
     * active.
     */
    private int lastNetworkType = -1;
    /**
     * Maps each server address to its latest result; its keys decide which servers are probed, and
     * testServers only replaces entries.
     */
    Map<String, ServerResult> serverMap = new ConcurrentHashMap();
    /**
     * Gate checked at the start of each SpeedTestTask.
     */
    AtomicBoolean running = new AtomicBoolean(false);

    static {
        // Lets even the core threads exit after 10 idle seconds, so the pool holds no threads
        // between test runs.
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Lazily creates the single instance under the class lock; creating it registers that instance
     * with the default EventBus.
     */
    public static synchronized ConnectionTester getInstance() {
        ConnectionTester connectionTester;
        synchronized (ConnectionTester.class) {
            if (instance == null) {
                instance = new ConnectionTester();
            }
            connectionTester = instance;
        }
        return connectionTester;
    }

    public ConnectionTester() {
        EventBus.getDefault().register(this);
    }

    /**
     * All three network events are delivered on the main thread and lead to the same throttled
     * retest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(NetworkTypeMonitor.ConnectedEvent event) {
        testServers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(NetworkTypeMonitor.ChangedEvent event) {
        testServers();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(NetworkTypeMonitor.DisconnectedEvent event) {
        testServers();
    }

    /**
     * With an active network, it records the type and returns early if the type equals the
     * previous one, without stamping the time. Otherwise it stamps the time, drops queued probes
     * and submits a fresh probe per server. With no active network, it stamps the time, sets the
     * type to -1 and resets every result to WAIT without probing.
     */
    private void testServers() {
        // Runs at most once per 300000 ms unless lastTestTime is negative. For example, with
        // lastTestTime 100000, a call at 350000 is ignored (250000 ms passed) and a call at 400000
        // goes ahead.
        if (SystemClock.elapsedRealtime() - this.lastTestTime >= 300000 || this.lastTestTime < 0) {
            NetworkInfo networkinfo = NetworkUtil.getActiveNetworkInfo(GifshowApplication.getAppContext());
            if (networkinfo != null) {
                int oldNetworkType = this.lastNetworkType;
                this.lastNetworkType = networkinfo.getType();
                if (oldNetworkType == this.lastNetworkType) {
                    return;
                }
                this.lastTestTime = SystemClock.elapsedRealtime();
                taskQueue.clear();
                for (String server : this.serverMap.keySet()) {
                    ServerResult serverResult = new ServerResult();
                    // The new WAIT result is stored before the task is submitted, so serverMap
                    // shows WAIT for this server from the moment its probe is queued.
                    this.serverMap.put(server, serverResult);
                    executor.submit(new SpeedTestTask(server, serverResult));
                    String.format("retest server:%s", server);
                }
                return;
            }
            this.lastTestTime = SystemClock.elapsedRealtime();
            this.lastNetworkType = -1;
            taskQueue.clear();
            for (String server : this.serverMap.keySet()) {
                ServerResult serverResult = new ServerResult();
                this.serverMap.put(server, serverResult);
            }
        }
    }
}
