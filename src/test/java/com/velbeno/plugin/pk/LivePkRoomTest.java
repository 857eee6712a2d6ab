/*
 * Opens an audience live room through LiveRooms against the rule's API and live servers, waits
 * until the room's PK part counts as established, then pushes a PK statistic from the live server
 * and reads the score bar. The first test checks that both scores and the peer name show. The
 * second stores a score rule for the room's stream, taps the bar, then checks the text of the
 * bubble fragment and checks that the request on the PK rule path carried the room's stream id.
 */
package com.velbeno.plugin.pk;

import static com.velbeno.plugin.live.LiveRooms.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.stub.RoomGameStubHandlers;
import com.velbeno.livestream.stub.RoomGameMessages;
import com.velbeno.plugin.live.LivePlayFragment;
import com.velbeno.plugin.live.LiveRooms;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The PK battle seen by the audience: once the player tells the landscape stream is a landscape
 * live (frame size and live type), the room's PK statistic shows the score bar with both scores and the opponent;
 * a tap on the bar shows the PK's score rule that the server gives.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePkRoomTest {
    /**
     * Gives each test its API and live servers; both tests set streamSize on the API server before
     * the room is opened.
     */
    @Rule
    public final LiveRooms.Servers servers = new LiveRooms.Servers();

    @Test
    public void aPkStatisticShowsTheScoresAndTheOpponent() throws Exception {
        // A frame of 1280 by 720 is wider than it is high; this is the frame size the room's
        // player reports for the stream.
        servers.api.live.streamSize = new int[] {1280, 720};
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        await(() -> room.pkPart.established);

        // In the pushed statistic, 120 and 90 are what the self and opponent score texts must show
        // and "rival" is the peer name the room shows.
        servers.live.push(RoomGameMessages.pkStatistic("pk1", 103, 120, 9, "rival", 90, 60000));
        final View score = room.getView().findViewById(R.id.live_pk_score_view);
        await(() -> score.getVisibility() == View.VISIBLE);
        assertEquals("120", ((TextView) score.findViewById(R.id.self_score_text)).getText().toString());
        assertEquals("90", ((TextView) score.findViewById(R.id.opponent_score_text)).getText().toString());
        assertEquals("rival", ((TextView) room.getView().findViewById(R.id.live_pk_peer_name)).getText().toString());
    }

    @Test
    public void tappingTheScoreBarShowsThePksScoreRule() throws Exception {
        servers.api.live.streamSize = new int[] {1280, 720};
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        // The rule is stored under the room's own live stream id, and the last assertion checks
        // that the request went out with that same id.
        servers.api.roomGames.pkScoreRules.put(room.livePresenterContext.photo.getLiveStreamId(), "each coin of gifts is a point");
        await(() -> room.pkPart.established);
        servers.live.push(RoomGameMessages.pkStatistic("pk1", 103, 120, 9, "rival", 90, 60000));
        final View score = room.getView().findViewById(R.id.live_pk_score_view);
        await(() -> score.getVisibility() == View.VISIBLE);

        // The click goes to the progress bar inside the score view, not to the score view itself.
        score.findViewById(R.id.pk_score_progressbar).performClick();

        // The rule is shown as a fragment tagged "livePkRule", and await polls until the
        // activity's fragment manager holds it.
        await(() -> room.getActivity().getSupportFragmentManager().findFragmentByTag("livePkRule") != null);
        View bubble = room.getActivity().getSupportFragmentManager().findFragmentByTag("livePkRule").getView();
        assertEquals("each coin of gifts is a point", ((TextView) bubble.findViewById(R.id.bubble_text)).getText().toString());
        // Takes the first recorded request on the PK score rule path and reads its liveStreamId
        // param; get() throws if no such request was sent.
        assertEquals(room.livePresenterContext.photo.getLiveStreamId(), servers.api.server.requests.stream()
                .filter(r -> r.path.equals(RoomGameStubHandlers.PK_SCORE_RULE)).findFirst().get().param("liveStreamId"));
    }
}
