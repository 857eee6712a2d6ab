/*
 * Logs in as user 102, registers a guess g1 on the API server and opens a live room, then drives
 * the guess through the live server's guess-opened and guess-closed messages. The screens the room
 * shows are looked up by fragment tag, first in the room's child manager and then in its parent
 * manager. Each test follows the same order: open the guess, wait for the entry to turn visible,
 * open the questions, pick an option and submit, then close the guess. One test picks the first
 * option and checks the award text; the other picks the second option and checks that the
 * statistics sheet gives way to the right answers.
 */
package com.velbeno.plugin.guess.kcoin;

import static com.velbeno.plugin.live.LiveRooms.await;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.livestream.stub.RoomGameMessages;
import com.velbeno.plugin.live.LivePlayFragment;
import com.velbeno.plugin.live.LiveRooms;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The k-coin guess of a live room: the guess-opened message shows the guess entry, which opens the
 * questions; the answer goes to the server, and the guess-closed message shows the award won.
 */
@RunWith(RobolectricTestRunner.class)
public class KCoinGuessRoomTest {
    /**
     * JUnit makes a new test instance per test, so each test gets fresh servers.
     */
    @Rule
    public final LiveRooms.Servers servers = new LiveRooms.Servers();

    @Test
    public void theAudienceAnswersAnOpenedGuessAndSeesItsAward() throws Exception {
        ApiStubServer.Session session = servers.api.server.login("102");
        // The current user takes the session's token and salt, so guess submits are made as user
        // 102.
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        servers.api.roomGames.addGuess("g1", 50, new String[] {"does the streamer win"}, "yes");
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        // The entry is looked up once, before the open message, and kept, so the await below can
        // watch its visibility change.
        final View entry = room.livePresenterContext.pendantLayoutManager.findByTag(5);

        servers.live.push(RoomGameMessages.guessOpened("g1"));
        await(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        // Each part of the condition guards the next against null: first the fragment, then its
        // view, then the first option inside that view.
        await(() -> shown(room, "live_guess_question") != null && shown(room, "live_guess_question").getView() != null
                && shown(room, "live_guess_question").getView().findViewById(R.id.guess_option1) != null);
        View questions = shown(room, "live_guess_question").getView();
        questions.findViewById(R.id.guess_option1).performClick();
        questions.findViewById(R.id.live_guess_submit).performClick();
        // Submits are keyed by guess id and user id, so this holds only once user 102 has
        // submitted to g1.
        await(() -> servers.api.roomGames.guessSubmits.containsKey("g1/102"));
        // Only the first submit recorded under that key is checked.
        assertEquals("g1-1-yes", servers.api.roomGames.guessSubmits.get("g1/102").get(0).get("optionId"));

        servers.live.push(RoomGameMessages.guessClosed("g1"));
        await(() -> shown(room, "live_guess_succeed") != null && shown(room, "live_guess_succeed").getView() != null);
        // The award is read from the succeed screen's coin text after the close message.
        assertEquals("100", ((TextView) shown(room, "live_guess_succeed").getView().findViewById(R.id.kwai_coin_text_view)).getText().toString());
    }

    /** A wrong answer wins nothing: when the guess closes, the right answers take the statistics sheet's place. */
    @Test
    public void aWrongAnswerSeesTheRightAnswersInPlaceOfTheStatistics() throws Exception {
        ApiStubServer.Session session = servers.api.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        servers.api.roomGames.addGuess("g1", 50, new String[] {"does the streamer win"}, "yes");
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        final View entry = room.livePresenterContext.pendantLayoutManager.findByTag(5);

        servers.live.push(RoomGameMessages.guessOpened("g1"));
        await(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        await(() -> shown(room, "live_guess_question") != null && shown(room, "live_guess_question").getView() != null
                && shown(room, "live_guess_question").getView().findViewById(R.id.guess_option2) != null);
        View questions = shown(room, "live_guess_question").getView();
        // The second option is taken, which this test treats as the wrong answer.
        questions.findViewById(R.id.guess_option2).performClick();
        questions.findViewById(R.id.live_guess_submit).performClick();
        // After a submit, the statistics sheet is what shows while the guess is still open.
        await(() -> shown(room, "live_guess_answer_stat") != null && shown(room, "live_guess_answer_stat").getView() != null);

        servers.live.push(RoomGameMessages.guessClosed("g1"));
        await(() -> shown(room, "live_guess_correct_answer") != null && shown(room, "live_guess_correct_answer").getView() != null);
        // The statistics sheet must leave, not just be covered by the right-answers screen.
        await(() -> shown(room, "live_guess_answer_stat") == null);
    }

    /**
     * Looks in the room's child fragment manager first and falls back to the room's parent
     * manager. Returns null when neither has a fragment with the tag.
     */
    private static Fragment shown(LivePlayFragment room, String tag) {
        Fragment fragment = room.getChildFragmentManager().findFragmentByTag(tag);
        return fragment != null ? fragment : room.getFragmentManager().findFragmentByTag(tag);
    }
}
