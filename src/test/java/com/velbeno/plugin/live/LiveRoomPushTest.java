/*
 * Checks that each kind of push from the live server reaches an opened room: through the
 * connection, the room's message dispatcher and the room's own parts. openRoom adds a reflective
 * listener to the dispatcher that records, per callback name, what each callback received in
 * mCalls. pushAndAwait pushes messages and then waits on mCalls, pairing callbacks with messages
 * by index. Each test then asserts what the room's parts did with the push.
 */
package com.velbeno.plugin.live;

import static com.velbeno.plugin.live.LiveRooms.await;
import static com.velbeno.plugin.live.LiveRooms.awaitEnter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.livestream.longconnection.ConnectionListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each family of the live server's pushes reaches the room that the feeds open: through its
 * handler and task on the connection, the room's message dispatcher and the room's own listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomPushTest {
    @Rule
    public final LiveRooms.Servers servers = new LiveRooms.Servers();
    /** What a listener added to the room's dispatcher was called with, by callback name. */
    private final Map<String, List<Object>> mCalls = new ConcurrentHashMap<>();

    private LivePlayFragment openRoom() throws Exception {
        LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        // The dynamic proxy implements every ConnectionListener method at once, so a callback the
        // room's dispatcher calls is recorded under its method name without a hand-written
        // adapter.
        room.messageDispatcher.addListener((ConnectionListener) Proxy.newProxyInstance(
                ConnectionListener.class.getClassLoader(), new Class[] {ConnectionListener.class},
                (proxy, method, args) -> {
                    List<Object> got = mCalls.computeIfAbsent(method.getName(), name -> new ArrayList<>());
                    // The first argument is kept, or the method name itself for a callback without
                    // arguments, so every entry is non-null and argument-less callbacks skip the
                    // message comparison in pushAndAwait.
                    got.add(args == null ? method.getName() : args[0]);
                    return null;
                }));
        return room;
    }

    /** Pushes each message and waits until the named callbacks got them, in order. */
    private void pushAndAwait(MessageNano[] messages, String... callbacks) throws Exception {
        for (MessageNano message : messages) {
            servers.live.push(message);
        }
        // callbacks[i] is checked against messages[i], so callbacks must be listed in the order of
        // their messages. Only the first value recorded under each name is compared.
        for (int i = 0; i < callbacks.length; i++) {
            final String callback = callbacks[i];
            await(() -> mCalls.containsKey(callback));
            Object got = mCalls.get(callback).get(0);
            if (got instanceof MessageNano) {
                assertTrue(callback, MessageNano.messageNanoEquals(messages[i], (MessageNano) got));
            }
        }
    }

    @Test
    public void authorPauseResumeAndTrafficZeroReachTheRoom() throws Exception {
        LivePlayFragment room = openRoom();
        LiveStreamMessages.SCAuthorPause pause = new LiveStreamMessages.SCAuthorPause();
        pause.time = 1000L;
        pause.pauseType = 2;
        // A pause must leave the room showing its snackbar.
        pushAndAwait(new MessageNano[] {pause}, "onAuthorPause");
        assertNotNull(room.snackbar);

        LiveStreamMessages.SCAuthorResume resume = new LiveStreamMessages.SCAuthorResume();
        resume.time = 2000L;
        LiveStreamMessages.SCAuthorPushTrafficZero zero = new LiveStreamMessages.SCAuthorPushTrafficZero();
        // Resume and traffic-zero go in one call, and both callbacks are awaited before the
        // snackbar is expected gone.
        pushAndAwait(new MessageNano[] {resume, zero}, "onAuthorResume", "onAuthorPushTrafficZero");
        assertNull(room.snackbar);
    }

    @Test
    public void assistantStatusAndSuspectedViolationReachTheRoom() throws Exception {
        LivePlayFragment room = openRoom();
        LiveStreamMessages.SCAssistantStatus status = new LiveStreamMessages.SCAssistantStatus();
        status.isAdmin = true;
        status.liveAssistantType = 2;
        LiveStreamMessages.SCSuspectedViolation violation = new LiveStreamMessages.SCSuspectedViolation();
        violation.suspectedViolation = true;
        pushAndAwait(new MessageNano[] {status, violation}, "onAssistantStatus", "onSuspectedViolation");

        // With isAdmin set, the room's admin part is expected to take the ADMIN type and show its
        // admin button.
        assertEquals(LiveApiParams.AssistantType.ADMIN, room.adminPart.assistantType);
        assertEquals(View.VISIBLE, room.adminPart.mLiveAdminButton.getVisibility());
        // The violation push both flags the violation manager and defers releasing the player.
        assertTrue(room.violationManager.suspectedViolation);
        assertTrue(room.isPlayerReleaseDeferred);
    }

    /** The audience room takes no guest chat: a streamer's call is ended through the API at once. */
    @Test
    public void aGuestChatCallIsEndedByTheAudienceRoom() throws Exception {
        openRoom();
        pushAndAwait(new MessageNano[] {new LiveStreamMessages.SCLiveChatCall()}, "onLiveChatCall");
        // After the callback fires, the room answers through the API, so this polls the API
        // server's record of ended chats.
        await(() -> !servers.api.liveAudience.endedLiveChats.isEmpty());
        assertEquals("", servers.api.liveAudience.endedLiveChats.get(0));
    }

    @Test
    public void heartbeatsAreAckedAndSyncTheRoomsClock() throws Exception {
        // Set before the room opens, so its connection heartbeats every 200 ms and a full sync
        // round arrives quickly.
        servers.live.heartbeatIntervalMs = 200L;
        LivePlayFragment room = openRoom();

        // Only the sync response is awaited; the request, the ack and the server's heartbeat count
        // must already be in place by then.
        await(() -> mCalls.containsKey("onSyncResponse"));
        assertTrue(servers.live.heartbeats.get() > 0);
        assertTrue(mCalls.containsKey("onSyncRequest"));
        assertTrue(mCalls.containsKey("onHeartbeatAck"));
        assertTrue(room.longConnectionManager.connection.isConnected());
    }

    @Test
    public void roomEntersAgainWhenTheServerDropsItsConnection() throws Exception {
        LivePlayFragment room = openRoom();

        // The room is expected to notice the drop and send a fresh enter for the same live stream,
        // which awaitEnter returns.
        servers.live.dropConnections();

        await(() -> mCalls.containsKey("onDisconnected"));
        assertEquals(room.photo.getLiveStreamId(), awaitEnter(servers.live).liveStreamId);
        await(() -> mCalls.containsKey("onEnterRoomAck"));
    }
}
