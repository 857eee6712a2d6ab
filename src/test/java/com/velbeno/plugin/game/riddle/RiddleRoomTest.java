package com.velbeno.plugin.game.riddle;

import static com.velbeno.plugin.live.LiveRooms.await;

import android.view.View;
import android.view.ViewGroup;

import com.velbeno.livestream.stub.RoomGameMessages;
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
 * room's, and the pendant opens the riddle's tips.
 */
@RunWith(RobolectricTestRunner.class)
public class RiddleRoomTest {
    @Rule
    public final LiveRooms.Servers servers = new LiveRooms.Servers();

    @Test
    public void theRiddleOpenedMessageShowsTheRiddlePendant() throws Exception {
        final LivePlayFragment room = LiveRooms.openRoom(servers.api, servers.live);
        servers.live.push(RoomGameMessages.riddleOpened("r1", "two words", 60000));
        await(() -> find(room.getView(), RiddlePendantView.class) != null);
        // The audience's pendant opens the riddle's tips.
        find(room.getView(), RiddlePendantView.class).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof RiddleTipsDialog && ShadowDialog.getLatestDialog().isShowing());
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
