/*
 * Opens a live room through LiveRooms against the rule's API and live servers, pushes riddle
 * messages from the live server, and waits for the room's views and dialogs to react. Answers and
 * submits are read from and checked in the API server's roomGames store. Dialogs are read through
 * ShadowDialog.getLatestDialog, and the riddle pendant is found by a depth-first walk of the
 * room's view tree. The close case is driven two ways: once by a pushed close message and once by
 * the riddle's own deadline with no message.
 */
package com.velbeno.plugin.game.riddle;

import static com.velbeno.plugin.live.LiveRooms.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import android.view.View;
import android.view.ViewGroup;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.livestream.stub.RoomGameMessages;
import com.velbeno.plugin.game.riddle.widget.dialog.RiddleSimpleDialog;
import com.velbeno.plugin.game.riddle.widget.dialog.RiddleSuccessDialog;
import com.velbeno.plugin.game.riddle.widget.dialog.RiddleTipsDialog;
import com.velbeno.plugin.game.riddle.widget.pendant.RiddlePendantView;
import com.velbeno.plugin.live.LivePlayFragment;
import com.velbeno.plugin.live.LiveRooms;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The riddle game of a live room: the riddle-opened message puts the riddle's pendant among the
 * room's, and the pendant opens the riddle's tips; a comment typed while it is open is the answer;
 * when it closes, a viewer who missed it sees the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class RiddleRoomTest {
    /**
     * JUnit builds a new test instance for each test, so every test gets its own Servers rule.
     */
    @Rule
    public final LiveRooms.Servers servers = new LiveRooms.Servers();

    @Test
    public void theRiddleOpenedMessageShowsTheRiddlePendant() throws Exception {
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        // The third argument is the riddle's deadline. 60000 keeps the riddle open through the
        // whole test, unlike the 1000 used where the deadline must pass.
        servers.live.push(RoomGameMessages.riddleOpened("r1", "two words", 60000));
        // Pushed messages are handled asynchronously, so the pendant is awaited rather than looked
        // up at once.
        await(() -> find(room.getView(), RiddlePendantView.class) != null);
        // The audience's pendant opens the riddle's tips.
        find(room.getView(), RiddlePendantView.class).performClick();
        // Both the dialog's type and its showing state are checked, because getLatestDialog can
        // return a dialog that was created but not shown.
        await(() -> ShadowDialog.getLatestDialog() instanceof RiddleTipsDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCommentTypedWhileTheRiddleIsOpenIsSentAsTheAnswer() throws Exception {
        ApiStubServer.Session session = servers.api.server.login("102");
        // Sets the current user to the session's id, token and salt, so the room's requests go out
        // as user 102.
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        // Registers the right answer for r1, so the text typed below matches it.
        servers.api.roomGames.riddleAnswers.put("r1", "moon light");
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        servers.live.push(RoomGameMessages.riddleOpened("r1", "two words", 60000));
        await(() -> find(room.getView(), RiddlePendantView.class) != null);

        // Tapping the comment button adds the editor through a fragment transaction, and idling
        // the main looper lets that transaction commit before the fragments are listed.
        room.getView().findViewById(com.kwai.android.gzone.R.id.comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FloatEditorFragment editor = null;
        // The editor is searched in the activity's fragment manager, not the room's child manager.
        // If several editors are found, the last one wins.
        for (Fragment fragment : room.getActivity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FloatEditorFragment) {
                editor = (FloatEditorFragment) fragment;
            }
        }
        ((EditText) editor.getView().findViewById(com.kwai.android.gzone.R.id.editor)).setText("moon light");
        // Pressing the finish button sends the typed text. Because the riddle is open, it should
        // go out as the riddle's answer.
        editor.getView().findViewById(com.kwai.android.gzone.R.id.finish_button_wrapper).performClick();

        // The submit reaches the server asynchronously, so it is awaited. The request must carry
        // the riddle id, the room's live stream id and the text exactly as typed.
        await(() -> !servers.api.roomGames.riddleSubmits.isEmpty());
        assertEquals("r1", servers.api.roomGames.riddleSubmits.get(0).get("riddleId"));
        assertEquals(room.livePresenterContext.photo.getLiveStreamId(), servers.api.roomGames.riddleSubmits.get(0).get("liveStreamId"));
        assertEquals("moon light", servers.api.roomGames.riddleSubmits.get(0).get("content"));
        // The right answer wins the riddle's coins.
        await(() -> ShadowDialog.getLatestDialog() instanceof RiddleSuccessDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("20", ((RiddleSuccessDialog) ShadowDialog.getLatestDialog()).bonusCoin);
        // No plain comment reached the server, so the text went out only as the answer.
        assertEquals(0, servers.api.live.comments.size());
    }

    /** A viewer who did not answer sees the server's answer when the riddle closes; the pendant goes. */
    @Test
    public void theRiddleClosedMessageShowsTheAnswerFromTheServer() throws Exception {
        // The answer exists only on the API server, so the dialog's text can only have been
        // fetched from there.
        servers.api.roomGames.riddleAnswers.put("r1", "moon light");
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        servers.live.push(RoomGameMessages.riddleOpened("r1", "two words", 60000));
        await(() -> find(room.getView(), RiddlePendantView.class) != null);

        servers.live.push(RoomGameMessages.riddleClosed("r1", 500));
        await(() -> ShadowDialog.getLatestDialog() instanceof RiddleSimpleDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("moon light", ((RiddleSimpleDialog) ShadowDialog.getLatestDialog()).getMessageView().getText().toString());
        // Once the riddle is closed, the pendant must be gone from the view tree.
        assertNull(find(room.getView(), RiddlePendantView.class));
    }

    /** No close message comes: once the deadline and its delay pass, the viewer still sees the server's answer. */
    @Test
    public void aRiddleThatRunsPastItsDeadlineShowsTheAnswerFromTheServer() throws Exception {
        servers.api.roomGames.riddleAnswers.put("r1", "moon light");
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        // A 1000 deadline is used and no close message follows, so only the room's own timer can
        // end the riddle.
        servers.live.push(RoomGameMessages.riddleOpened("r1", "two words", 1000));
        await(() -> find(room.getView(), RiddlePendantView.class) != null);

        // This await must outlast the deadline and the delay after it for the answer dialog to
        // appear.
        await(() -> ShadowDialog.getLatestDialog() instanceof RiddleSimpleDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("moon light", ((RiddleSimpleDialog) ShadowDialog.getLatestDialog()).getMessageView().getText().toString());
        assertNull(find(room.getView(), RiddlePendantView.class));
    }

    /**
     * Returns the view itself when it has the type; otherwise searches its children in index
     * order, depth first, and returns the first match. Returns null when nothing matches.
     * Visibility is not checked, so a hidden view still counts as found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
