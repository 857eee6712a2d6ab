/*
 * Drives the audience PK state machine with raw message codes on Robolectric's main looper and
 * records each callback as a plain string in events, so the tests can assert which transitions
 * happened and in what order. setUp builds a fresh machine for each test, and its callbacks do
 * nothing but append their names. Messages go in through sendMessage, or through obtainMessage
 * with two int args and an optional statistic, and none is handled until idle runs the looper.
 * idle also moves the looper clock forward, so messages the machine posts to itself with a delay,
 * such as count-downs and timeouts, fire during the wait.
 */
package com.velbeno.plugin.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LivePkAudienceStateMachineTest {

    /**
     * Every callback in setUp writes here, so the assertions, by index or by contains, read the
     * order in which the machine reported its states.
     */
    private final List<String> events = new ArrayList<>();
    private LivePkAudienceStateMachine machine;

    @Before
    public void setUp() {
        machine = new LivePkAudienceStateMachine(new LivePkAudienceStateMachine.StateCallbacks() {
            @Override public void onEstablished() { events.add("established"); }
            @Override public void onPkStart(LiveStreamMessages.SCPkStatistic statistic) { events.add("start"); }
            @Override public void onPrePunish(LiveStreamMessages.SCPkStatistic statistic) { events.add("prePunish"); }
            @Override public void onPkCountDown(long countDownMillis) { events.add("pkCountDown"); }
            @Override public void onIdle() { events.add("idle"); }
            @Override public void onPkUpdate(LiveStreamMessages.SCPkStatistic statistic) { events.add("update"); }
            @Override public void onPunish(LiveStreamMessages.SCPkStatistic statistic) { events.add("punish"); }
            @Override public void onPunishCountDown(long countDownMillis) { events.add("punishCountDown"); }
            @Override public void onPkTimeout() { events.add("pkTimeout"); }
            @Override public void onPrePunishTimeout() { events.add("prePunishTimeout"); }
            @Override public void onPunishTimeout() { events.add("punishTimeout"); }
        });
    }

    /**
     * Moves the paused main looper forward by millis and runs each message that falls due on the
     * way, delayed ones included; idle(0) runs only what is already due.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Sets only time and voteDeadline on the statistic; every other field keeps its default.
     */
    private static LiveStreamMessages.SCPkStatistic statistic(long time, long voteDeadline) {
        LiveStreamMessages.SCPkStatistic statistic = new LiveStreamMessages.SCPkStatistic();
        statistic.time = time;
        statistic.voteDeadline = voteDeadline;
        return statistic;
    }

    /** A landscape PK runs start, vote count down, pre-punish, punish and back to the PK. */
    @Test
    public void audienceFollowsPkThroughPunishAndBack() {
        // Both codes are queued before anything runs; only once idle(0) handles them both does
        // "established" become the first event.
        machine.sendMessage(9);
        machine.sendMessage(11);
        idle(0);
        assertEquals("established", events.get(0));

        // Message 3 carries arg1 10000 and a statistic with time 0 and voteDeadline 2000; after
        // 500 ms, start is the second event and at least one pkCountDown has been recorded.
        machine.sendMessage(machine.obtainMessage(3, 10000, 0, statistic(0, 2000)));
        idle(500);
        assertEquals("start", events.get(1));
        assertTrue(events.contains("pkCountDown"));

        machine.sendMessage(machine.obtainMessage(4, 3000, 3000, statistic(2000, 2000)));
        idle(0);
        assertTrue(events.contains("prePunish"));
        // The wait of 3100 ms is just over the 3000 given as both args of message 4, and only
        // after it does prePunishTimeout appear.
        idle(3100);
        assertTrue(events.contains("prePunishTimeout"));

        // Same pattern with a null statistic: args of 2000 and a wait of 2100, after which punish,
        // punishCountDown and punishTimeout have all been recorded.
        machine.sendMessage(machine.obtainMessage(5, 2000, 2000, null));
        idle(2100);
        assertTrue(events.contains("punish"));
        assertTrue(events.contains("punishCountDown"));
        assertTrue(events.contains("punishTimeout"));

        // Clearing first means index 0 below can only be an event caused by message 2.
        events.clear();
        machine.sendMessage(2);
        idle(0);
        assertEquals("established", events.get(0));
    }

    /** Only both landscape signals establish the PK; portrait live during a PK returns to idle. */
    @Test
    public void pkNeedsLandscapeVideoAndLiveAndPortraitEndsIt() {
        // Codes 9, 10 and 11 in that order leave the list empty: no callback fires for this
        // sequence.
        machine.sendMessage(9);
        machine.sendMessage(10);
        machine.sendMessage(11);
        idle(0);
        assertTrue(events.isEmpty());

        // A second 9, sent after 10 and 11, is what makes the machine report established.
        machine.sendMessage(9);
        idle(0);
        assertEquals("established", events.get(0));

        // Message 12 after established produces idle as the second event.
        machine.sendMessage(12);
        idle(0);
        assertEquals("idle", events.get(1));
        // The same start message that produced start in the first test adds nothing here: the size
        // stays at two, so no callback fired after idle.
        machine.sendMessage(machine.obtainMessage(3, 10000, 0, statistic(0, 2000)));
        idle(0);
        assertEquals(2, events.size());
    }
}
