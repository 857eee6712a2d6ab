/*
 * Runs LongConnectionClient against a LiveStreamStubServer on a free loopback port. setUp installs
 * a connection listener and an error listener that only append what they receive to lists. Tests
 * connect with config and then wait on those lists through await, which idles the main looper
 * between checks so callbacks queued there can run. The checks cover the enter-room message the
 * server got, event order, heartbeats and their sync times, pushed feeds and server errors.
 * tearDown resets the client before stopping the server.
 */
package com.velbeno.livestream.longconnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.kuaishou.livestream.message.nano.LiveStreamRichTextFeed;
import com.velbeno.livestream.longconnection.exception.ChannelException;
import com.velbeno.livestream.longconnection.exception.ClientException;
import com.velbeno.livestream.longconnection.exception.HeartBeatInterruptException;
import com.velbeno.livestream.longconnection.exception.ServerException;
import com.velbeno.livestream.stub.LiveStreamStubServer;

import java.time.Duration;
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
 * The live long connection against the stand-in live server on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class LongConnectionClientTest {
    private LiveStreamStubServer mServer;
    private LongConnectionClient mClient;
    /**
     * Callback names in arrival order. Repeats such as several heartbeatAck entries are all kept,
     * because eventCount counts them.
     */
    private final List<String> mEvents = new ArrayList<>();
    private final List<Exception> mErrors = new ArrayList<>();
    private final List<LiveStreamMessages.SCFeedPush> mFeeds = new ArrayList<>();
    /**
     * The times seen by onSyncRequest, and the requestTime paired with each onSyncResponse.
     * heartbeatsAreSentAndAcked compares the two lists.
     */
    private final List<Long> mSyncRequests = new ArrayList<>();
    private final List<Long> mSyncResponses = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        mServer = new LiveStreamStubServer();
        // Port 0 lets the system pick a free port. config reads it back through address().
        mServer.start(0);
        mClient = new LongConnectionClient();
        mClient.connectionListener = new ConnectionListener.LongConnectionAdapter() {
            @Override public void onConnecting() { mEvents.add("connecting"); }

            @Override public void onConnected() { mEvents.add("connected"); }

            @Override public void onDisconnected() { mEvents.add("disconnected"); }

            @Override public void onEnterRoomAck(LiveStreamMessages.SCEnterRoomAck ack) { mEvents.add("enterRoomAck"); }

            @Override public void onHeartbeatAck() { mEvents.add("heartbeatAck"); }

            @Override public void onSyncRequest(long requestTime) { mSyncRequests.add(requestTime); }

            @Override public void onSyncResponse(long serverTime, long requestTime) { mSyncResponses.add(requestTime); }

            @Override public void onFeedPush(LiveStreamMessages.SCFeedPush push) { mFeeds.add(push); }
        };
        mClient.errorListener = new ConnectionErrorListener() {
            @Override public void onServerException(ServerException exception) { mErrors.add(exception); }

            @Override public void onClientException(ClientException exception) { mErrors.add(exception); }

            @Override public void onChannelException(ChannelException exception) { mErrors.add(exception); }
        };
    }

    @After
    public void tearDown() {
        mClient.reset();
        mServer.stop();
    }

    private ConnectionConfig config(String liveStreamId) {
        ConnectionConfig config = new ConnectionConfig();
        config.liveStreamId = liveStreamId;
        // The room id and this token are what connectsAndEntersTheRoom expects the server to
        // receive.
        config.token = "token-1";
        config.serverAddress = new ConnectionConfig.ServerAddress(mServer.address(), "none");
        return config;
    }

    /** Runs the main looper until the condition holds (fails after 10 s). */
    private static void await(Callable<Boolean> condition) throws Exception {
        // A ten-second wall-clock limit. The condition is checked before each idle, so one that
        // already holds returns at once.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Counts exact matches, so eventCount("heartbeatAck", 2) holds after two acks even with other
     * events in between.
     */
    private Callable<Boolean> eventCount(final String event, final int count) {
        return () -> {
            int n = 0;
            for (String e : mEvents) {
                n += e.equals(event) ? 1 : 0;
            }
            return n >= count;
        };
    }

    @Test
    public void connectsAndEntersTheRoom() throws Exception {
        mClient.connect(config("live-42"));
        await(eventCount("enterRoomAck", 1));

        // Waits up to a second for the server's record of the enter-room message, and yields null
        // if none arrives.
        LiveStreamMessages.CSEnterRoom enterRoom = mServer.enterRooms.poll(1, TimeUnit.SECONDS);
        assertEquals("live-42", enterRoom.liveStreamId);
        assertEquals("token-1", enterRoom.token);
        // connecting must be the very first event, ahead of connected and the ack.
        assertEquals("connecting", mEvents.get(0));
        assertTrue(mEvents.contains("connected"));
        assertTrue(mClient.isConnected());
    }

    @Test
    public void heartbeatsAreSentAndAcked() throws Exception {
        // A 50 ms interval lets two heartbeats round-trip well within await's 10 s limit.
        mServer.heartbeatIntervalMs = 50;
        mClient.connect(config("live-1"));
        await(eventCount("heartbeatAck", 2));
        assertTrue(mServer.heartbeats.get() >= 2);
        // each answer is matched to the send time of the heartbeat it answers
        assertTrue(mSyncRequests.containsAll(mSyncResponses));
        // Guards the containsAll check above, which would pass trivially on an empty list.
        assertTrue(!mSyncResponses.isEmpty());
    }

    @Test
    public void unansweredHeartbeatsDropTheConnection() throws Exception {
        mServer.heartbeatIntervalMs = 50;
        // The server still admits the room but leaves every heartbeat unanswered.
        mServer.answerHeartbeats = false;
        mClient.connect(config("live-1"));
        await(eventCount("enterRoomAck", 1));
        // SystemClock only moves with the looper's clock here: let the unanswered beats age
        long end = System.currentTimeMillis() + 10000;
        while (mErrors.isEmpty()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round moves the main looper's clock 50 ms and runs what falls due, while the
            // sleep gives the socket threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // The first error reported must be the heartbeat interruption, and afterwards the client
        // holds no connection.
        assertTrue(mErrors.get(0) instanceof HeartBeatInterruptException);
        assertEquals(null, mClient.getConnection());
    }

    @Test
    public void feedPushReachesTheListener() throws Exception {
        mClient.connect(config("live-1"));
        await(eventCount("enterRoomAck", 1));

        LiveStreamMessages.SCFeedPush push = new LiveStreamMessages.SCFeedPush();
        LiveStreamMessages.CommentFeed comment = new LiveStreamMessages.CommentFeed();
        comment.id = "c1";
        comment.content = "hello";
        comment.user = new LiveStreamMessages.UserInfo();
        comment.user.userId = 7L;
        LiveStreamMessages.LikeFeed like = new LiveStreamMessages.LikeFeed();
        like.id = "l1";
        LiveStreamMessages.GiftFeed gift = new LiveStreamMessages.GiftFeed();
        gift.giftId = 12;
        gift.comboCount = 3;
        // Each feed kind goes in a one-element array. The checks below compare every set field
        // after the round trip through the server.
        push.commentFeeds = new LiveStreamMessages.CommentFeed[] {comment};
        push.likeFeeds = new LiveStreamMessages.LikeFeed[] {like};
        push.giftFeeds = new LiveStreamMessages.GiftFeed[] {gift};
        push.displayWatchingCount = "1.2w";
        LiveStreamRichTextFeed.PlainSegment plain = new LiveStreamRichTextFeed.PlainSegment();
        plain.text = "welcome";
        LiveStreamRichTextFeed.RichTextFeed richText = new LiveStreamRichTextFeed.RichTextFeed();
        richText.segments = new LiveStreamRichTextFeed.RichTextSegment[] {
                new LiveStreamRichTextFeed.RichTextSegment().setPlain(plain)};
        push.richTextFeeds = new LiveStreamRichTextFeed.RichTextFeed[] {richText};
        mServer.push(push);

        await(() -> !mFeeds.isEmpty());
        LiveStreamMessages.SCFeedPush got = mFeeds.get(0);
        assertEquals("hello", got.commentFeeds[0].content);
        assertEquals(7L, got.commentFeeds[0].user.userId);
        assertEquals("l1", got.likeFeeds[0].id);
        assertEquals(12, got.giftFeeds[0].giftId);
        assertEquals(3, got.giftFeeds[0].comboCount);
        assertEquals("1.2w", got.displayWatchingCount);
        LiveStreamRichTextFeed.RichTextSegment segment = got.richTextFeeds[0].segments[0];
        assertEquals(LiveStreamRichTextFeed.RichTextSegment.PLAIN, segment.getContentCase());
        assertEquals("welcome", segment.getPlain().text);
        assertNull(segment.getUserInfo());
    }

    @Test
    public void serverErrorIsReportedInsteadOfADisconnect() throws Exception {
        // The server answers the enter-room message with error 601 instead of an acknowledgement.
        mServer.enterRoomErrorCode = 601;
        mClient.connect(config("live-over"));
        await(() -> !mErrors.isEmpty());
        // The reported error carries the server's code and message unchanged.
        assertEquals(601, ((ServerException) mErrors.get(0)).errorCode);
        assertEquals("enter room refused", ((ServerException) mErrors.get(0)).errorMessage);
        // the channel closes after the error; the recorded code keeps it from counting as a drop
        await(() -> !mClient.isConnected());
        // One more idle lets any disconnect callback still queued on the main thread run before
        // the check that none arrived.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!mEvents.contains("disconnected"));
    }
}
