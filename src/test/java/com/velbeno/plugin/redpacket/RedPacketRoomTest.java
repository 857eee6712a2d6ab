/*
 * Opens an audience room against the rule's API and live servers, pushes red packets as the live
 * server's current packets, and follows them through the room's RedPacketManager. Most tests first
 * sign in as 102, wait until the float container shows one packet, and tap its tip to open the
 * pre-snatch dialog. They then act on the dialog: snatch another user's open packet, or, for the
 * user's own packet, open the send dialog and pay coins from the wallet. Assertions read what the
 * API server recorded (grabs, sent packs, the wallet) and the manager's packet lists. Open times
 * are set from System.currentTimeMillis(), in the past for a packet that is open and in the future
 * for one still counting down.
 */
package com.velbeno.plugin.redpacket;

import static com.velbeno.plugin.live.LiveRooms.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.livestream.stub.RoomGameMessages;
import com.velbeno.plugin.live.LivePlayFragment;
import com.velbeno.plugin.live.LiveRooms;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Red packets in the audience's live room, opened the way the feeds open it, against the API
 * stand-in and the live long-connection stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketRoomTest {
    @Rule
    public final LiveRooms.Servers servers = new LiveRooms.Servers();

    /**
     * Each call builds a new room on the same servers.
     */
    private LivePlayFragment openRoom() throws Exception {
        return LiveRooms.openRoom(servers.api, servers.live);
    }

    /** Taps the room's red packet tip, which opens its packet's pre-snatch dialog. */
    private static void tapTheTip(RedPacketManager manager) {
        // Clicks every tip child that holds a packet; each test has shown exactly one before
        // calling this.
        for (int i = 0; i < manager.floatContainer.getChildCount(); i++) {
            if (manager.floatContainer.getChildAt(i) instanceof RedPacketFloatTipsView
                    && ((RedPacketFloatTipsView) manager.floatContainer.getChildAt(i)).getRedPacket() != null) {
                manager.floatContainer.getChildAt(i).findViewById(com.kwai.android.gzone.R.id.background_view_normal).performClick();
            }
        }
        // Runs the work the click posted, so the pre-snatch dialog is up when the method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void redPacketPushedByTheServerIsHeldByTheRoom() throws Exception {
        // No sign-in here; the test only reads what the manager holds after the push.
        LivePlayFragment room = openRoom();
        final RedPacketManager manager = room.livePresenterContext.redPacketManager;
        // A packet by user 104, open since one second ago; the await then waits for it in
        // othersRedPackets.
        servers.live.push(RoomGameMessages.currentRedPacks(RoomGameMessages.redPack("rp1", 104, "player4", System.currentTimeMillis() - 1000)));
        await(() -> !manager.othersRedPackets.isEmpty());
        RedPacket packet = manager.othersRedPackets.get(0);
        assertEquals("rp1", packet.mId);
        assertEquals("104", packet.mAuthorUserInfo.mId);
        // The pushed packet is built without a stream id, so the id found here is one the room
        // set.
        assertEquals(room.livePresenterContext.photo.getLiveStreamId(), packet.mLiveStreamId);
        // Its open time has passed by the room's clock, which the push synced.
        assertTrue(packet.isOpening(RedPacketManager.getServerTime()));
    }

    @Test
    public void clickingTheRedPacketTipOfTheRoomOpensItsPacket() throws Exception {
        ApiStubServer.Session session = servers.api.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        LivePlayFragment room = openRoom();
        final RedPacketManager manager = room.livePresenterContext.redPacketManager;
        // The open time is two minutes ahead, so the tip shows a packet that is still closed; the
        // click must still bring up the dialog for it.
        servers.live.push(RoomGameMessages.currentRedPacks(RoomGameMessages.redPack("rp2", 104, "player4", System.currentTimeMillis() + 120000)));
        await(() -> manager.floatContainer.getRedPacketShownCount() == 1);
        RedPacketFloatTipsView tip = null;
        // Same search as tapTheTip, but the view is kept so its packet id can be checked before
        // the click.
        for (int i = 0; i < manager.floatContainer.getChildCount(); i++) {
            if (manager.floatContainer.getChildAt(i) instanceof RedPacketFloatTipsView
                    && ((RedPacketFloatTipsView) manager.floatContainer.getChildAt(i)).getRedPacket() != null) {
                tip = (RedPacketFloatTipsView) manager.floatContainer.getChildAt(i);
            }
        }
        assertEquals("rp2", tip.getRedPacket().mId);
        tip.findViewById(com.kwai.android.gzone.R.id.background_view_normal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.preSnatchDialog.isShowing());
        assertEquals("rp2", manager.preSnatchDialog.redPacket.mId);
    }

    @Test
    public void snatchingAnOpenPacketGrabsItWithThePushedToken() throws Exception {
        ApiStubServer.Session session = servers.api.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        LivePlayFragment room = openRoom();
        final RedPacketManager manager = room.livePresenterContext.redPacketManager;
        // grabToken and needSendRequest are set on the pushed info before it goes out; the grab
        // request must later carry this same token.
        com.kuaishou.livestream.message.nano.LiveStreamMessages.RedPackInfo pushed = RoomGameMessages.redPack("rp3", 104, "player4", System.currentTimeMillis() - 1000);
        pushed.grabToken = "token-rp3";
        pushed.needSendRequest = true;
        servers.live.push(RoomGameMessages.currentRedPacks(pushed));
        await(() -> manager.floatContainer.getRedPacketShownCount() == 1);
        tapTheTip(manager);

        // On an open packet, a click on the dialog's state view is what sends the grab.
        manager.preSnatchDialog.mPreSnatchStateView.performClick();

        // Each recorded grab is a map of its request params.
        await(() -> !servers.api.roomGames.grabs.isEmpty());
        assertEquals("rp3", servers.api.roomGames.grabs.get(0).get("redPackId"));
        assertEquals("token-rp3", servers.api.roomGames.grabs.get(0).get("grabToken"));
        assertEquals(room.livePresenterContext.photo.getLiveStreamId(), servers.api.roomGames.grabs.get(0).get("liveStreamId"));
    }

    @Test
    public void ownPacketsDialogSendsANewPacketPaidFromTheCoins() throws Exception {
        ApiStubServer.Session session = servers.api.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        // The wallet starts at 100 coins; the first coin option, picked below, costs 10 and leaves
        // 90.
        servers.api.payment.wallet("102").put("ksCoin", 100L);
        LivePlayFragment room = openRoom();
        final RedPacketManager manager = room.livePresenterContext.redPacketManager;
        // the user's own packet, opening in half a minute
        servers.live.push(RoomGameMessages.currentRedPacks(RoomGameMessages.redPack("rp4", 102, "player2", System.currentTimeMillis() + 30000)));
        await(() -> manager.floatContainer.getRedPacketShownCount() == 1);
        tapTheTip(manager);

        manager.preSnatchDialog.mLivePreSnatchBottomTextLayout.performClick();
        // coinOptions is set only once the grades have loaded; clicking an option before that
        // would find nothing to pick.
        await(() -> manager.sendDialog != null && manager.sendDialog.isShowing() && manager.sendDialog.coinOptions != null);
        manager.sendDialog.firstCoinSelectItemView.performClick();
        manager.sendDialog.confirmBtn.performClick();

        await(() -> !servers.api.live.redPacksSent.isEmpty());
        assertEquals(room.livePresenterContext.photo.getLiveStreamId(), servers.api.live.redPacksSent.get(0).get("liveStreamId"));
        // The amount goes out as a string: "10" for the first option, which is why the wallet
        // below reads 100 - 10 = 90.
        assertEquals("10", servers.api.live.redPacksSent.get(0).get("amount"));
        assertEquals(90L, ((Number) servers.api.payment.wallet("102").get("ksCoin")).longValue());
    }

    @Test
    public void ownPacketsDialogWithNoGradesOfferedStopsLoading() throws Exception {
        ApiStubServer.Session session = servers.api.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        // the server offers no grades to send
        servers.api.live.redPackGrades.clear();
        LivePlayFragment room = openRoom();
        final RedPacketManager manager = room.livePresenterContext.redPacketManager;
        servers.live.push(RoomGameMessages.currentRedPacks(RoomGameMessages.redPack("rp6", 102, "player2", System.currentTimeMillis() + 30000)));
        await(() -> manager.floatContainer.getRedPacketShownCount() == 1);
        tapTheTip(manager);

        manager.preSnatchDialog.mLivePreSnatchBottomTextLayout.performClick();
        await(() -> manager.sendDialog != null && manager.sendDialog.isShowing() && manager.sendDialog.coinOptions != null);
        // Runs what follows the load before the loading layout's visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.GONE, manager.sendDialog.loadingLayout.getVisibility());
    }

    @Test
    public void ownPacketBeforeItOpensGetsTheCoinsAdded() throws Exception {
        ApiStubServer.Session session = servers.api.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        servers.api.payment.wallet("102").put("ksCoin", 100L);
        LivePlayFragment room = openRoom();
        final RedPacketManager manager = room.livePresenterContext.redPacketManager;
        // the user's packet of 10 coins, sent before and opening in three minutes, as the server pushes it
        long openTime = System.currentTimeMillis() + 180000;
        // The server keeps rp5 at 10 coins and returns the map it changes itself, so the await
        // below sees the amount rise in that same map.
        Map<String, String> sent = servers.api.live.addRedPack("rp5", room.livePresenterContext.photo.getLiveStreamId(), "102", 10, openTime);
        // The push uses the same id and open time as the stored packet, three minutes ahead, so
        // the room shows it as a packet not yet open.
        servers.live.push(RoomGameMessages.currentRedPacks(RoomGameMessages.redPack("rp5", 102, "player2", openTime)));
        await(() -> manager.floatContainer.getRedPacketShownCount() == 1);
        tapTheTip(manager);

        manager.preSnatchDialog.mLivePreSnatchBottomTextLayout.performClick();
        await(() -> manager.sendDialog != null && manager.sendDialog.isShowing() && manager.sendDialog.coinOptions != null);
        // The first option again costs 10: the packet goes from 10 to 20 coins and the wallet from
        // 100 to 90.
        manager.sendDialog.firstCoinSelectItemView.performClick();
        manager.sendDialog.confirmBtn.performClick();

        // the server adds the coins to the packet, and the room tells its new amount
        await(() -> "20".equals(sent.get("amount")));
        assertEquals(90L, ((Number) servers.api.payment.wallet("102").get("ksCoin")).longValue());
        // The expected snackbar text is built from the same string resource with "20", so the
        // check does not depend on the wording.
        String raised = room.getString(com.kwai.android.gzone.R.string.raise_red_packet_to_amount, "20");
        await(() -> ToastUtil.getCurrentSnackbar() != null && raised.equals(ToastUtil.getCurrentSnackbar().getText().toString()));
        // The manager's own-packet list holds the raised amount of 20.
        assertEquals(20, manager.ownRedPackets.get(0).mDou);
    }

}
