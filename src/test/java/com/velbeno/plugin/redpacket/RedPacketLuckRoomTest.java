/*
 * Signs in as user 102, stores a luck entry and a luck tip for packet rp3 on the API server, opens
 * a room and pushes rp3 from the live server with an open time already past. Once the float
 * container shows the packet, the test taps its tip, expects the pre-snatch dialog in OPENING
 * status, and taps the dialog's bottom text. It then waits until the luck reply lands in the
 * packet's extra info and checks the request id, the amount, the user name and the tip text.
 */
package com.velbeno.plugin.redpacket;

import static com.velbeno.plugin.live.LiveRooms.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.livestream.stub.RoomGameMessages;
import com.velbeno.plugin.live.LivePlayFragment;
import com.velbeno.plugin.live.LiveRooms;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A red packet's luck in the audience's live room, asked from the pre-snatch dialog of its tip. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketLuckRoomTest {
    @Rule
    public final LiveRooms.Servers servers = new LiveRooms.Servers();

    private LivePlayFragment openRoom() throws Exception {
        return LiveRooms.openRoom(servers.api, servers.live);
    }

    @Test
    public void theLuckOfAnOpenedRedPacketIsShownFromItsTip() throws Exception {
        // The session's token and client salt go onto the current user, so the room's requests go
        // out as user 102.
        ApiStubServer.Session session = servers.api.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        servers.api.roomGames.addLuck("rp3", "105", "player5", 88);
        servers.api.roomGames.luckTips.put("rp3", "player5 is the luckiest");
        LivePlayFragment room = openRoom();
        final RedPacketManager manager = room.livePresenterContext.redPacketManager;
        // Open time one second before now, so the room treats the packet as already opening, which
        // the OPENING assertion relies on.
        servers.live.push(RoomGameMessages.currentRedPacks(RoomGameMessages.redPack("rp3", 104, "player4", System.currentTimeMillis() - 1000)));
        await(() -> manager.floatContainer.getRedPacketShownCount() == 1);
        RedPacketFloatTipsView tip = null;
        // Keeps the last float-container child that is a tip view holding a packet; if there is
        // none, tip stays null and the click below throws.
        for (int i = 0; i < manager.floatContainer.getChildCount(); i++) {
            if (manager.floatContainer.getChildAt(i) instanceof RedPacketFloatTipsView
                    && ((RedPacketFloatTipsView) manager.floatContainer.getChildAt(i)).getRedPacket() != null) {
                tip = (RedPacketFloatTipsView) manager.floatContainer.getChildAt(i);
            }
        }
        tip.findViewById(com.kwai.android.gzone.R.id.background_view_normal).performClick();
        // Runs the work posted by the click, so the dialog's status is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PreSnatchRedPacketStateView.RedPacketCountDownStatus.OPENING, manager.preSnatchDialog.status);
        manager.preSnatchDialog.mLivePreSnatchBottomTextLayout.performClick();

        final RedPacket packet = tip.getRedPacket();
        // lucks stays null until the luck reply is applied, so this await marks the point where
        // the request has come back.
        await(() -> packet.mExtraInfo.lucks != null);
        assertEquals("rp3", servers.api.roomGames.luckRequests.get(0));
        assertEquals(88, packet.mExtraInfo.lucks.get(0).mDou);
        assertEquals("player5", packet.mExtraInfo.lucks.get(0).mUser.mName);
        assertEquals("player5 is the luckiest", packet.mExtraInfo.luckTips);
    }
}
