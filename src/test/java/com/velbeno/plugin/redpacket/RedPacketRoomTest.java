package com.velbeno.plugin.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.gifshow.plugin.impl.live.LivePlugin;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.livestream.stub.LiveStreamStubServer;
import com.velbeno.livestream.stub.RoomGameMessages;
import com.velbeno.plugin.live.LivePlayActivity;
import com.velbeno.plugin.live.LivePlayFragment;
import com.velbeno.utility.impl.ImplRegistry;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Red packets in the audience's live room, opened the way the feeds open it, against the API
 * stand-in and the live long-connection stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketRoomTest {
    /** The page a feed item is clicked on. */
    public static class FeedHostActivity extends GifshowActivity {
        @Override
        public String getPageUrl() {
            return "ks://home/live";
        }
    }

    private TestApi mApi;
    private LiveStreamStubServer mLive;

    @Before
    public void setUp() throws Exception {
        mApi = TestApi.start(RuntimeEnvironment.getApplication());
        mLive = new LiveStreamStubServer();
        mLive.start(0);
        mApi.live.liveServer = mLive.address();
    }

    @After
    public void tearDown() {
        mLive.stop();
        mApi.stop();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** Opens the room of the feed's live of player3 and waits until it entered over the long connection. */
    private LivePlayFragment openRoom() throws Exception {
        Map<String, Object> item = mApi.feeds.addLive("103", "live of player3");
        item.put("playInfo", mApi.live.playConfig("103"));
        QPhoto photo = ApiGsonConfig.typeAdaptedGson.fromJson(ApiGsonConfig.typeAdaptedGson.toJson(item), QPhoto.class);
        GifshowActivity host = Robolectric.buildActivity(FeedHostActivity.class).setup().get();
        ImplRegistry.getInstance(LivePlugin.class).startLivePlayActivityForResult(host, photo, null, 1025, 8, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        LivePlayActivity room = Robolectric.buildActivity(LivePlayActivity.class, intent).setup().get();
        LivePlayFragment fragment = (LivePlayFragment) room.getSupportFragmentManager().findFragmentById(com.kwai.android.gzone.R.id.live_play_fragment_container);
        LiveStreamMessages.CSEnterRoom enter = null;
        long end = System.currentTimeMillis() + 10000;
        while (enter == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            enter = mLive.enterRooms.poll(20, TimeUnit.MILLISECONDS);
        }
        assertEquals(photo.getLiveStreamId(), enter.liveStreamId);
        return fragment;
    }

    @Test
    public void redPacketPushedByTheServerIsHeldByTheRoom() throws Exception {
        LivePlayFragment room = openRoom();
        final RedPacketManager manager = room.livePresenterContext.redPacketManager;
        mLive.push(RoomGameMessages.currentRedPacks(RoomGameMessages.redPack("rp1", 104, "player4", System.currentTimeMillis() - 1000)));
        await(() -> !manager.othersRedPackets.isEmpty());
        RedPacket packet = manager.othersRedPackets.get(0);
        assertEquals("rp1", packet.mId);
        assertEquals("104", packet.mAuthorUserInfo.mId);
        assertEquals(room.livePresenterContext.photo.getLiveStreamId(), packet.mLiveStreamId);
        // Its open time has passed by the room's clock, which the push synced.
        assertTrue(packet.isOpening(RedPacketManager.getServerTime()));
    }

    @Test
    public void clickingTheRedPacketTipOfTheRoomOpensItsPacket() throws Exception {
        ApiStubServer.Session session = mApi.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        LivePlayFragment room = openRoom();
        final RedPacketManager manager = room.livePresenterContext.redPacketManager;
        mLive.push(RoomGameMessages.currentRedPacks(RoomGameMessages.redPack("rp2", 104, "player4", System.currentTimeMillis() + 120000)));
        await(() -> manager.floatContainer.getRedPacketShownCount() == 1);
        RedPacketFloatTipsView tip = null;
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
}
