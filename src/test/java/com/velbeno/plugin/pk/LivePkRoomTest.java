package com.velbeno.plugin.pk;

import static com.velbeno.plugin.live.LiveRooms.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.livestream.stub.RoomGameMessages;
import com.velbeno.plugin.live.LivePlayFragment;
import com.velbeno.plugin.live.LiveRooms;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The PK battle seen by the audience: once the player tells the landscape stream is a landscape
 * live (frame size and live type), the room's PK statistic shows the score bar with both scores and the opponent.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePkRoomTest {
    @Rule
    public final LiveRooms.Servers servers = new LiveRooms.Servers();

    @Test
    public void aPkStatisticShowsTheScoresAndTheOpponent() throws Exception {
        servers.api.live.streamSize = new int[] {1280, 720};
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        await(() -> room.pkPart.established);

        servers.live.push(RoomGameMessages.pkStatistic("pk1", 103, 120, 9, "rival", 90, 60000));
        final View score = room.getView().findViewById(R.id.live_pk_score_view);
        await(() -> score.getVisibility() == View.VISIBLE);
        assertEquals("120", ((TextView) score.findViewById(R.id.self_score_text)).getText().toString());
        assertEquals("90", ((TextView) score.findViewById(R.id.opponent_score_text)).getText().toString());
        assertEquals("rival", ((TextView) room.getView().findViewById(R.id.live_pk_peer_name)).getText().toString());
    }
}
