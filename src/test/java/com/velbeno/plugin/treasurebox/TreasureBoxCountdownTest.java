/*
 * Checks how treasure boxes parsed from a server response take their status from the watched time,
 * and how TreasureBoxTimer advances that time on the main looper. parse builds three boxes needing
 * 60 s, 180 s and 300 s, the last already opened, and calls afterDeserialize before any status is
 * read. The timer test starts two seconds before the second box's mark and lets Robolectric's
 * paused main looper run simulated seconds, so each tick is driven by idleFor rather than real
 * time.
 */
package com.velbeno.plugin.treasurebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.velbeno.plugin.treasurebox.model.TreasureBoxResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TreasureBoxCountdownTest {

    /**
     * Only watchedTime varies between the two tests; the boxes are the same each time.
     */
    private static TreasureBoxResponse parse(int watchedTime) {
        TreasureBoxResponse response = new Gson().fromJson("{\"boxes\":[{\"requiredSecond\":60,\"kshell\":5},"
                + "{\"requiredSecond\":180},{\"requiredSecond\":300,\"opened\":true}],\"watchedTime\":" + watchedTime
                + ",\"serverTime\":1000,\"toleranceFlag\":\"s1\"}", TreasureBoxResponse.class);
        response.afterDeserialize();
        return response;
    }

    /** Each box counts down from where the one before it ends; the timer opens them in turn. */
    @Test
    public void boxesCountDownInTurnWhileWatching() {
        TreasureBoxResponse response = parse(90);
        assertEquals(LiveTreasureBoxModel.BoxStatus.COUNTED_DOWN, response.boxes.get(0).getBoxStatus());
        assertEquals(LiveTreasureBoxModel.BoxStatus.COUNTING_DOWN, response.boxes.get(1).getBoxStatus());
        assertEquals(LiveTreasureBoxModel.BoxStatus.OPENED, response.boxes.get(2).getBoxStatus());
        // requiredSecond is a total watched time, not a span after the previous box: 180 - 90 = 90
        // seconds remain for box 1.
        assertEquals(90, response.boxes.get(1).getRemainSecond());
        assertEquals(1, response.boxes.get(1).getPosition());

        final List<LiveTreasureBoxModel> current = new ArrayList<>();
        final int[] refreshes = {0};
        // The message callback is left empty; results are observed through the listener instead.
        TreasureBoxTimer timer = new TreasureBoxTimer(msg -> { });
        timer.listener = new TreasureBoxTimer.Listener() {
            @Override public void onTick(int watchedTime, boolean onPause) { }
            @Override public void onCurrentBoxChanged(LiveTreasureBoxModel model) { current.add(model); }
            @Override public void onNextRefreshTimeArrived() { refreshes[0]++; }
        };
        // With box 0 opened, the first listener call names box 1 as the current box.
        response.boxes.get(0).setBoxStatus(LiveTreasureBoxModel.BoxStatus.OPENED);
        // The watched time starts at 178, two seconds short of box 1's 180.
        timer.syncWatchedTime(178, 3, response.boxes);
        assertSame(response.boxes.get(1), current.get(0));
        // Three simulated seconds tick the time from 178 to 181, past 180, so box 1 becomes
        // COUNTED_DOWN and the next-refresh callback fires exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(181, timer.watchedTime);
        assertEquals(LiveTreasureBoxModel.BoxStatus.COUNTED_DOWN, response.boxes.get(1).getBoxStatus());
        assertEquals(1, refreshes[0]);

        // After stop no ticks run: two more simulated seconds leave the time at 181.
        timer.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(181, timer.watchedTime);
    }

    /** Before its predecessor is done a box waits; once opened it no longer follows the time. */
    @Test
    public void waitingAndOpenedBoxesKeepTheirStatus() {
        // At 10 s watched, box 0 is still counting, so box 1 waits.
        TreasureBoxResponse response = parse(10);
        LiveTreasureBoxModel second = response.boxes.get(1);
        assertEquals(LiveTreasureBoxModel.BoxStatus.WAITING, second.getBoxStatus());
        // A jump to 200 takes box 1 straight from WAITING to COUNTED_DOWN.
        second.onWatchedTimeChanged(200, false);
        assertEquals(LiveTreasureBoxModel.BoxStatus.COUNTED_DOWN, second.getBoxStatus());
        second.setBoxStatus(LiveTreasureBoxModel.BoxStatus.OPENED);
        // Once OPENED, even a watched time of 0 leaves the status unchanged.
        second.onWatchedTimeChanged(0, false);
        assertEquals(LiveTreasureBoxModel.BoxStatus.OPENED, second.getBoxStatus());
        // Without a "boxes" key Gson leaves the list null; afterDeserialize is not called on this
        // response.
        assertNull(new Gson().fromJson("{}", TreasureBoxResponse.class).boxes);
    }
}
