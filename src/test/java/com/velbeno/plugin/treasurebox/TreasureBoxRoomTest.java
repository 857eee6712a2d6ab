package com.velbeno.plugin.treasurebox;

import static com.velbeno.plugin.live.LiveRooms.await;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.login.Screens;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.plugin.kwaishell.KwaiShellManager;
import com.velbeno.plugin.live.LivePlayFragment;
import com.velbeno.plugin.live.LiveRooms;
import com.velbeno.plugin.treasurebox.widget.BaseTreasureBoxView;
import com.velbeno.plugin.treasurebox.widget.LiveTreasureBoxCoreView;
import com.velbeno.plugin.treasurebox.widget.LiveTreasureBoxPendantView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The treasure box of a live room that gives shells: its pendant shows once the room's config
 * allows shells, its list opens from the pendant, and a box whose time is watched is drawn.
 */
@RunWith(RobolectricTestRunner.class)
public class TreasureBoxRoomTest {
    @Rule
    public final LiveRooms.Servers servers = new LiveRooms.Servers();

    @Before
    public void setUp() {
        servers.api.live.showKShell = true;
        ApiStubServer.Session session = servers.api.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
    }

    @Test
    public void aWatchedBoxIsDrawnFromThePendantAndItsShellsAddToTheBalance() throws Exception {
        servers.api.treasureBox.boxes.add(new long[] {0, 5});
        servers.api.treasureBox.boxes.add(new long[] {600, 8});
        LivePlayFragment room = openBoxList();
        await(() -> find(room.getView(), BaseTreasureBoxView.class) != null);
        find(room.getView(), BaseTreasureBoxView.class).findViewById(R.id.box_button).performClick();
        // The stand-in records a draw as it is asked for, and credits its shells after.
        await(() -> servers.api.treasureBox.balances.containsKey("102"));
        assertEquals(1, servers.api.treasureBox.draws.size());
        assertEquals("0", servers.api.treasureBox.draws.get(0).get("position"));
        assertEquals(5L, (long) servers.api.treasureBox.balances.get("102"));
        // The draw's answer carries the user's shells to the room's shell count.
        await(() -> KwaiShellManager.Holder.getInstance().count == 5);
    }

    @Test
    public void aNewFirstBoxInTheDrawsAnswerScrollsTheListBackToTheTop() throws Exception {
        servers.api.treasureBox.watched.put("102", 1000);
        for (int i = 0; i < 24; i++) {
            servers.api.treasureBox.boxes.add(new long[] {i * 10, 1});
        }
        LivePlayFragment room = openBoxList();
        await(() -> find(room.getView(), LiveTreasureBoxCoreView.class) != null);
        final RecyclerView list = find(room.getView(), LiveTreasureBoxCoreView.class).mBoxRecyclerView;
        await(() -> list.getAdapter().getItemCount() == 24);
        // The user scrolls to the last box; meanwhile the server's first box changes.
        list.scrollToPosition(23);
        await(() -> list.findViewHolderForAdapterPosition(23) != null);
        servers.api.treasureBox.boxes.set(0, new long[] {5, 1});
        list.findViewHolderForAdapterPosition(23).itemView.findViewById(R.id.box_button).performClick();
        await(() -> servers.api.treasureBox.draws.size() == 1);
        await(() -> ((GridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() == 0);
    }

    /** Opens the room, then the box list from the pendant, as a viewer does. */
    private LivePlayFragment openBoxList() throws Exception {
        LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        final LiveTreasureBoxPendantView pendant = find(room.getView(), LiveTreasureBoxPendantView.class);
        await(() -> pendant != null && pendant.getVisibility() == View.VISIBLE);
        pendant.performClick();
        // The first click tells what the box is for; the box list opens on its button.
        Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), room.getString(R.string.know_already));
        return room;
    }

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
