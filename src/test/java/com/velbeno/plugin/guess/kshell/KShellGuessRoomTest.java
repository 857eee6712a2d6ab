package com.velbeno.plugin.guess.kshell;

import static com.velbeno.plugin.live.LiveRooms.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velbeno.livestream.stub.RoomGameMessages;
import com.velbeno.plugin.game.riddle.widget.pendant.PendantContainer;
import com.velbeno.plugin.live.LivePlayFragment;
import com.velbeno.plugin.live.LiveRooms;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The k-shell bet guess of a live room: the bets-changed message shows its entry, which opens the bets. */
@RunWith(RobolectricTestRunner.class)
public class KShellGuessRoomTest {
    @Rule
    public final LiveRooms.Servers servers = new LiveRooms.Servers();

    @Test
    public void theBetsChangedMessageShowsTheGuessEntryThatOpensTheBets() throws Exception {
        servers.api.roomGames.addBet("b1", "who wins the round", "red", "blue");
        LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        final ImageView entry = guessEntry(room.getView().findViewById(com.kwai.android.gzone.R.id.pendant_contanier));
        assertEquals(View.GONE, entry.getVisibility());

        servers.live.push(RoomGameMessages.betChanged(0));
        await(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        await(() -> room.getChildFragmentManager().findFragmentByTag("QuestionListDialog") != null
                || room.getFragmentManager().findFragmentByTag("QuestionListDialog") != null);
        await(() -> servers.api.roomGames.paperRequests.size() == 1);
        assertEquals(room.livePresenterContext.photo.getLiveStreamId(), servers.api.roomGames.paperRequests.get(0));
    }

    /** The guess entry: the plain image the guess presenter puts among the room's pendants. */
    private static ImageView guessEntry(View pendants) {
        for (int i = 0; i < ((ViewGroup) pendants).getChildCount(); i++) {
            if (((ViewGroup) pendants).getChildAt(i).getClass() == ImageView.class) {
                return (ImageView) ((ViewGroup) pendants).getChildAt(i);
            }
        }
        return null;
    }
}
