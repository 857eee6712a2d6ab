/*
 * Starts two live stub servers on loopback, one with answerRaces off and one left as it is, and
 * races a HorseRaceTimeoutStrategy over both addresses. The single test checks three things in
 * order: the answering server is the winner, the other server receives a race-lose message, and
 * only the winner's connection sends an enter-room request once started. Both servers are created
 * and started before each test and stopped after it, and await drives the Robolectric main looper
 * while the test waits.
 */
package com.velbeno.livestream.longconnection.horserace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.livestream.longconnection.ConnectionConfig;
import com.velbeno.livestream.stub.LiveStreamStubServer;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A race between two stand-in live servers on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class HorseRaceStrategyTest {
    private LiveStreamStubServer mSilent;
    private LiveStreamStubServer mAnswering;

    @Before
    public void setUp() throws Exception {
        // With answerRaces off, this server is the runner the test expects to lose, so the winner
        // can only be the other one.
        mSilent = new LiveStreamStubServer();
        mSilent.answerRaces = false;
        // Port 0 is passed and the real address is read back later through address(), so the test
        // never fixes a port.
        mSilent.start(0);
        mAnswering = new LiveStreamStubServer();
        mAnswering.start(0);
    }

    @After
    public void tearDown() {
        mSilent.stop();
        mAnswering.stop();
    }

    /**
     * Polls the condition for up to 10 seconds. The condition is checked before any idling, so one
     * that is already true returns at once. Each later round fails the test once the deadline has
     * passed, then idles the main looper and sleeps 10 ms.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Under Robolectric, work posted to the main looper runs only when it is idled, so
            // without this step callbacks such as the subscriber's result.set could never fire.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void firstServerToAnswerWinsAndEntersTheRoom() throws Exception {
        ConnectionConfig config = new ConnectionConfig();
        config.liveStreamId = "live-3";
        final AtomicReference<HorseRaceResult> result = new AtomicReference<>();
        // The silent server is listed first, so a win by the answering server shows that the
        // result follows who answers, not list order.
        new HorseRaceTimeoutStrategy(5000, true)
                .startRace(Arrays.asList(mSilent.address(), mAnswering.address()), config)
                .subscribe(result::set);

        await(() -> result.get() != null);
        assertEquals(mAnswering.address(), result.get().winner);
        // the other runner is told it lost
        await(() -> mSilent.received.stream().anyMatch(m -> m instanceof LiveStreamMessages.CSRaceLose));

        // The connection is started only after the race, so the enter-room request is the winner's
        // first room message.
        result.get().connection.start();
        // The request is taken from the winner's queue, waiting up to 5 seconds.
        LiveStreamMessages.CSEnterRoom enterRoom = mAnswering.enterRooms.poll(5, TimeUnit.SECONDS);
        assertEquals("live-3", enterRoom.liveStreamId);
        // The loser must have queued no enter-room at all.
        assertEquals(0, mSilent.enterRooms.size());
        result.get().connection.close();
    }
}
