/*
 * Logs in as user 102 with a shell balance of 300, registers bet b1 with two options, and opens a
 * live room. A bets-changed message then makes the guess entry visible, and tapping it opens the
 * QuestionListDialog. The test checks the bets request the sheet makes, stakes 100 shells on the
 * first option, and waits for the sheet to reload with the balance left. The entry is found among
 * the pendant container's children by exact ImageView class.
 */
package com.velbeno.plugin.guess.kshell;

import static com.velbeno.plugin.live.LiveRooms.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.livestream.stub.RoomGameMessages;
import com.velbeno.plugin.game.riddle.widget.pendant.PendantContainer;
import com.velbeno.plugin.live.LivePlayFragment;
import com.velbeno.plugin.live.LiveRooms;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The k-shell bet guess of a live room: the bets-changed message shows its entry, which opens the
 * bets; a stake on an option is paid from the user's shells.
 */
@RunWith(RobolectricTestRunner.class)
public class KShellGuessRoomTest {
    @Rule
    public final LiveRooms.Servers servers = new LiveRooms.Servers();

    @Test
    public void theBetsChangedMessageShowsTheGuessEntryThatOpensTheBetsAndAStakeIsPaidInShells() throws Exception {
        ApiStubServer.Session session = servers.api.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        // The starting balance is 300, the value the sheet must show before any stake.
        servers.api.treasureBox.balances.put("102", 300L);
        servers.api.roomGames.addBet("b1", "who wins the round", "red", "blue");
        LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        final ImageView entry = guessEntry(room.getView().findViewById(com.kwai.android.gzone.R.id.pendant_contanier));
        // Before any bet message, the entry is hidden.
        assertEquals(View.GONE, entry.getVisibility());

        // The bets-changed message is what turns the entry on.
        servers.live.push(RoomGameMessages.betChanged(0));
        await(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        await(() -> room.getChildFragmentManager().findFragmentByTag("QuestionListDialog") != null
                || room.getFragmentManager().findFragmentByTag("QuestionListDialog") != null);
        // Opening the sheet makes exactly one bets request, and that request carries the room's
        // live stream id.
        await(() -> servers.api.roomGames.paperRequests.size() == 1);
        assertEquals(room.livePresenterContext.photo.getLiveStreamId(), servers.api.roomGames.paperRequests.get(0));

        // the sheet shows the user's shells; 100 of them on "red"
        QuestionListDialog sheet = (QuestionListDialog) (room.getChildFragmentManager().findFragmentByTag("QuestionListDialog") != null
                ? room.getChildFragmentManager() : room.getFragmentManager()).findFragmentByTag("QuestionListDialog");
        // Waits until the balance reads 300 and one question row is bound, so the clicks below hit
        // a loaded sheet.
        await(() -> "300".equals(sheet.mKshellAmountView.getText().toString()) && sheet.mQuestionRecyclerView.getChildCount() == 1);
        sheet.mQuestionRecyclerView.getChildAt(0).findViewById(com.kwai.android.gzone.R.id.option1).performClick();
        sheet.mKshellInputView.mKShellCountEditText.setText("100");
        // Confirms the stake of 100 on the picked option.
        sheet.mKshellInputView.findViewById(com.kwai.android.gzone.R.id.confirm_button).performClick();
        await(() -> servers.api.roomGames.kshellStakes.size() == 1);
        assertEquals(room.livePresenterContext.photo.getLiveStreamId(), servers.api.roomGames.kshellStakes.get(0).get("liveStreamId"));
        // The stake names the picked option's id and the amount typed.
        assertEquals("b1-0", servers.api.roomGames.kshellStakes.get(0).get("optionId"));
        assertEquals("100", servers.api.roomGames.kshellStakes.get(0).get("amount"));
        // the sheet reloads with the shells left
        await(() -> "200".equals(sheet.mKshellAmountView.getText().toString()));
        assertEquals(200L, (long) servers.api.treasureBox.balances.get("102"));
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
