/*
 * Exercises LongConnection, with its message-handler registration and reconnects, against a
 * LiveStreamStubServer on loopback. setUp adds a push listener that records disconnects and room
 * acknowledgements in mEvents, then hands the connection a config for room live-7 at the server's
 * address. Each test calls start only after that. One test registers a handler for a numeric
 * message type and expects a pushed SCGuessOpened to reach it with its fields. The other drops the
 * server's connections, then expects a disconnect with an error code and a second start that
 * enters the same room again and clears the code.
 */
package com.velbeno.livestream.longconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.livestream.stub.LiveStreamStubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * LongConnection, the form the live room uses, against the stand-in live server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class LongConnectionTest {
    private LiveStreamStubServer mServer;
    private LongConnection mConnection;
    private final List<String> mEvents = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        mServer = new LiveStreamStubServer();
        mServer.start(0);
        mConnection = new LongConnection();
        mConnection.addPushListener(new ConnectionListener.LongConnectionAdapter() {
            @Override public void onDisconnected() { mEvents.add("disconnected"); }

            @Override public void onEnterRoomAck(LiveStreamMessages.SCEnterRoomAck ack) { mEvents.add("enterRoomAck"); }
        });
        ConnectionConfig config = new ConnectionConfig();
        config.liveStreamId = "live-7";
        config.serverAddress = new ConnectionConfig.ServerAddress(mServer.address(), "fast");
        // The config is handed over before any start, so each test's start connects to this server
        // for live-7.
        mConnection.send(config);
    }

    @After
    public void tearDown() {
        mConnection.close();
        mServer.stop();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private Callable<Boolean> eventCount(final String event, final int count) {
        // Counts exact matches among the recorded events.
        return () -> mEvents.stream().filter(event::equals).count() >= count;
    }

    @Test
    public void registeredMessageTypeReachesItsListener() throws Exception {
        final List<MessageNano> got = new ArrayList<>();
        // Maps the numeric type to the message class to decode into, and to a handler that stores
        // each decoded message.
        mConnection.registerMessageHandler(370, LiveStreamMessages.SCGuessOpened.class, got::add);
        mConnection.start();
        await(eventCount("enterRoomAck", 1));

        LiveStreamMessages.SCGuessOpened opened = new LiveStreamMessages.SCGuessOpened();
        opened.guessId = "g1";
        // Set as a long, and compared below as 5000L.
        opened.submitDeadline = 5000L;
        mServer.push(opened);

        await(() -> !got.isEmpty());
        assertEquals("g1", ((LiveStreamMessages.SCGuessOpened) got.get(0)).guessId);
        assertEquals(5000L, ((LiveStreamMessages.SCGuessOpened) got.get(0)).submitDeadline);
    }

    @Test
    public void reconnectsAfterTheServerDropsTheConnection() throws Exception {
        mConnection.start();
        await(eventCount("enterRoomAck", 1));

        mServer.dropConnections();
        await(eventCount("disconnected", 1));
        // The drop is recorded in the client's lastErrorCode.
        assertEquals(1051, mConnection.client.lastErrorCode);

        // A second start reconnects: reconnectCount rises to 1 and a second enter-room ack
        // follows.
        mConnection.start();
        await(eventCount("enterRoomAck", 2));
        assertEquals(1, mConnection.reconnectCount);
        // The server received two enter-room messages, one per start, and both name live-7.
        assertEquals("live-7", mServer.enterRooms.poll(1, TimeUnit.SECONDS).liveStreamId);
        assertEquals("live-7", mServer.enterRooms.poll(1, TimeUnit.SECONDS).liveStreamId);
        // Entering the room again resets the recorded error code to 0.
        assertEquals(0, mConnection.client.lastErrorCode);
    }
}
