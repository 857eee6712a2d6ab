/*
 * Exercises the audience's live room end to end. It covers playback and rendering, pushed
 * comments, likes, gifts and notices in the comment list, barrage in landscape, and sending
 * comments, likes and gifts through the API. It also covers recharge and payment, long-connection
 * races and failover, speed-test ranking, and leaving the event bus on close. Each test opens the
 * room through LiveRooms against the rule's API and live servers. Tests that send anything first
 * log a user in on the API server and copy its id, token and salt to the current user before
 * opening, so that the requests carry that user's id.
 */
package com.velbeno.plugin.live;

import static com.velbeno.plugin.live.LiveRooms.await;
import static com.velbeno.plugin.live.LiveRooms.awaitEnter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.gifshow.plugin.impl.live.LivePlugin;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.gifshow.stub.LiveStubHandlers;
import com.velbeno.livestream.longconnection.horserace.Round;
import com.velbeno.livestream.stub.LiveStreamStubServer;
import com.velbeno.plugin.gift.GiftBoxView;
import com.velbeno.plugin.live.model.CommentMessage;
import com.velbeno.plugin.live.model.GiftMessage;
import com.velbeno.plugin.live.model.LikeMessage;
import com.velbeno.plugin.live.model.QLiveMessage;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The audience's live room, opened the way the feeds open it (LivePlugin's start method with a live
 * photo of the feed), against the API stand-in and the live long-connection stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    @Rule
    public final LiveRooms.Servers servers = new LiveRooms.Servers();

    private LivePlayFragment openRoom() throws Exception {
        return LiveRooms.openRoom(servers.api, servers.live);
    }

    /**
     * Opens the room on a given live server instead of the rule's, for tests that must stop the
     * room's server.
     */
    private LivePlayFragment openRoom(LiveStreamStubServer server) throws Exception {
        return LiveRooms.openRoom(servers.api, server);
    }

    /**
     * Only id and name are set, which is all the comment list and the assertions read from a
     * pushed feed's user.
     */
    private static LiveStreamMessages.UserInfo user(long id, String name) {
        LiveStreamMessages.UserInfo user = new LiveStreamMessages.UserInfo();
        user.userId = id;
        user.userName = name;
        return user;
    }

    @Test
    public void theFeedsLiveKeepsPlayingOnOnePlayer() throws Exception {
        LivePlayFragment room = openRoom();
        // Kept so the later assertSame can prove the room never swapped players while the stream
        // ran.
        com.velbeno.plugin.media.player.KwaiMediaPlayerHolder player = room.livePlayer.player;

        // a live stream has no end: seconds on, the same player still plays it and the play url
        // was asked once
        final long end = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > end);
        assertSame(player, room.livePlayer.player);
        assertTrue(player.isPlaying());
        int asked = 0;
        // Both play-url paths are counted together, so exactly one request across them means no
        // second fetch or retry during the two seconds.
        for (ApiStubServer.Request request : servers.api.server.requests) {
            asked += request.path.equals(LiveStubHandlers.PLAY_URL) || request.path.equals(LiveStubHandlers.PLAY_URL_V2) ? 1 : 0;
        }
        assertEquals(1, asked);
    }

    @Test
    public void theRoomsVideoViewGetsThePlayersPicture() throws Exception {
        LivePlayFragment room = openRoom();

        // the shown room's video view gets its surface: the player renders into it
        android.view.TextureView playView = (android.view.TextureView) room.getView().findViewById(com.kwai.android.gzone.R.id.play_view);
        // The test calls the view's surface listener itself with a 720 by 1280 texture, and the
        // room's player must then hold a surface to render into.
        playView.getSurfaceTextureListener().onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 720, 1280);
        assertTrue(room.livePlayer.surface != null);
    }

    @Test
    public void commentsLikesAndGiftsPushedByTheServerShowInTheRoom() throws Exception {
        final LivePlayFragment room = openRoom();
        LiveStreamMessages.CommentFeed comment = new LiveStreamMessages.CommentFeed();
        comment.id = "c1";
        comment.content = "hello room";
        comment.user = user(101, "player1");
        comment.sortRank = 1;
        LiveStreamMessages.LikeFeed like = new LiveStreamMessages.LikeFeed();
        like.id = "l1";
        like.user = user(102, "player2");
        like.sortRank = 2;
        LiveStreamMessages.GiftFeed gift = new LiveStreamMessages.GiftFeed();
        gift.id = "g1";
        gift.user = user(101, "player1");
        gift.giftId = 7;
        gift.batchSize = 3;
        gift.sortRank = 3;
        LiveStreamMessages.SCFeedPush push = new LiveStreamMessages.SCFeedPush();
        push.commentFeeds = new LiveStreamMessages.CommentFeed[] {comment};
        push.likeFeeds = new LiveStreamMessages.LikeFeed[] {like};
        push.giftFeeds = new LiveStreamMessages.GiftFeed[] {gift};
        // One push carries all three feed kinds, with sort ranks 1 to 3.
        servers.live.push(push);

        // At least three items are awaited, but their order is not assumed. The loop picks each
        // kind by type, and the last item of a kind wins.
        await(() -> room.commentsPart.adapter.getItemCount() >= 3);
        List<QLiveMessage> shown = room.commentsPart.adapter.getItems();
        CommentMessage shownComment = null;
        LikeMessage shownLike = null;
        GiftMessage shownGift = null;
        for (QLiveMessage message : shown) {
            if (message instanceof CommentMessage) {
                shownComment = (CommentMessage) message;
            } else if (message instanceof LikeMessage) {
                shownLike = (LikeMessage) message;
            } else if (message instanceof GiftMessage) {
                shownGift = (GiftMessage) message;
            }
        }
        // A kind that never showed leaves its variable null, so the test fails here with a
        // NullPointerException.
        assertEquals("hello room", shownComment.getContent());
        assertEquals("player1", shownComment.mUser.mName);
        assertEquals("player2", shownLike.mUser.mName);
        assertEquals(7, shownGift.mGiftId);
        assertEquals(3, shownGift.mCount);
    }

    @Test
    public void aToastNoticeStaysOutOfTheCommentsWhenMoreArePushed() throws Exception {
        final LivePlayFragment room = openRoom();
        LiveStreamMessages.SystemNoticeFeed notice = new LiveStreamMessages.SystemNoticeFeed();
        notice.id = "n1";
        notice.content = "be nice in the room";
        notice.user = user(1, "system");
        notice.displayType = 3;
        notice.sortRank = 1;
        LiveStreamMessages.SCFeedPush push = new LiveStreamMessages.SCFeedPush();
        push.systemNoticeFeeds = new LiveStreamMessages.SystemNoticeFeed[] {notice};
        servers.live.push(push);
        // The wait is on the display tracker having seen the notice's id, not on the adapter,
        // because the notice is not expected to enter the list.
        await(() -> room.commentsPart.displayTracker.contains("n1"));

        LiveStreamMessages.CommentFeed comment = new LiveStreamMessages.CommentFeed();
        comment.id = "c1";
        comment.content = "hello room";
        comment.user = user(101, "player1");
        comment.sortRank = 2;
        LiveStreamMessages.SCFeedPush next = new LiveStreamMessages.SCFeedPush();
        next.commentFeeds = new LiveStreamMessages.CommentFeed[] {comment};
        servers.live.push(next);
        await(() -> room.commentsPart.adapter.getItemCount() >= 1);

        // After the comment arrives, exactly one item, a CommentMessage, shows: the earlier notice
        // never entered the list.
        assertEquals(1, room.commentsPart.adapter.getItemCount());
        assertTrue(room.commentsPart.adapter.getItems().get(0) instanceof CommentMessage);
    }

    @Test
    public void commentsPushedInLandscapeFlyAsBarrage() throws Exception {
        final LivePlayFragment room = openRoom();
        // In portrait, the barrage button is hidden.
        assertEquals(View.GONE, room.barrageController.mLiveDanmakuBtn.getVisibility());

        // the orientation button asks for landscape; the screen turns and the room (which handles
        // its own turns) hears of it
        room.getView().findViewById(com.kwai.android.gzone.R.id.live_orientation).performClick();
        // The click only requests sensor landscape. The test then switches the qualifiers to
        // landscape and delivers the configuration change to the activity itself.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, room.getActivity().getRequestedOrientation());
        org.robolectric.RuntimeEnvironment.setQualifiers("+land");
        room.getActivity().onConfigurationChanged(room.getActivity().getResources().getConfiguration());
        assertEquals(View.VISIBLE, room.barrageController.mLiveDanmakuBtn.getVisibility());

        // (an item's flight runs within one turn of the looper: the texts are caught as they enter)
        final List<String> flown = new java.util.concurrent.CopyOnWriteArrayList<>();
        room.barrageController.mBarrageView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Each barrage child is expected to be a TextView; any other child type would
                // throw here.
                flown.add(((TextView) child).getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        LiveStreamMessages.CommentFeed comment = new LiveStreamMessages.CommentFeed();
        comment.id = "c1";
        comment.content = "flying comment";
        comment.user = user(101, "player1");
        LiveStreamMessages.SCFeedPush push = new LiveStreamMessages.SCFeedPush();
        push.commentFeeds = new LiveStreamMessages.CommentFeed[] {comment};
        servers.live.push(push);

        await(() -> flown.contains("flying comment"));
    }

    @Test
    public void typedCommentIsSentToTheRoomAndShowsThere() throws Exception {
        ApiStubServer.Session session = servers.api.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        LivePlayFragment room = openRoom();
        final java.util.concurrent.atomic.AtomicBoolean echoed = new java.util.concurrent.atomic.AtomicBoolean();
        // This flag records that the server's echo of the sent comment has arrived, so the later
        // count is taken only after the echo could have added a second item.
        room.messageDispatcher.addListener(new com.velbeno.livestream.longconnection.ConnectionListener.LongConnectionAdapter() {
            @Override
            public void onFeedPush(LiveStreamMessages.SCFeedPush push) {
                echoed.set(true);
            }
        });

        room.mComment.performClick();
        // Idling the main looper commits the editor fragment's transaction before the fragment
        // manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        FloatEditorFragment editor = null;
        // The last FloatEditorFragment found wins. With none, editor stays null and the next line
        // throws.
        for (Fragment fragment : room.getActivity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FloatEditorFragment) {
                editor = (FloatEditorFragment) fragment;
            }
        }
        ((EditText) editor.getView().findViewById(com.kwai.android.gzone.R.id.editor)).setText("nice play");
        editor.getView().findViewById(com.kwai.android.gzone.R.id.finish_button_wrapper).performClick();

        // The API server must have received the comment with the room's stream id, the typed text
        // and the logged-in user's id.
        await(() -> !servers.api.live.comments.isEmpty());
        assertEquals(room.photo.getLiveStreamId(), servers.api.live.comments.get(0).get("liveStreamId"));
        assertEquals("nice play", servers.api.live.comments.get(0).get("content"));
        assertEquals("102", servers.api.live.comments.get(0).get("userId"));
        // it shows in the room as the sender's, once: the server's echo of it is left out
        await(() -> echoed.get() && room.commentsPart.adapter.getItemCount() > 0);
        assertEquals(1, room.commentsPart.adapter.getItemCount());
        CommentMessage shown = (CommentMessage) room.commentsPart.adapter.getItems().get(0);
        assertEquals("nice play", shown.getContent());
        assertEquals("player2", shown.mUser.mName);
    }

    @Test
    public void doubleTapLikeIsSentToTheRoom() throws Exception {
        ApiStubServer.Session session = servers.api.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        LivePlayFragment room = openRoom();

        // what the room's gesture part hands on for a double tap on the picture
        room.livePresenterContext.likeEventListener.onLike(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));

        await(() -> !servers.api.live.likes.isEmpty());
        assertEquals(room.photo.getLiveStreamId(), servers.api.live.likes.get(0).get("liveStreamId"));
        // One tap is sent as one like, so the count field is the string "1".
        assertEquals("1", servers.api.live.likes.get(0).get("count"));
    }

    /** The gift box under view; null when none shows. */
    private static GiftBoxView giftBox(View view) {
        if (view instanceof GiftBoxView) {
            return (GiftBoxView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GiftBoxView found = giftBox(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void rechargeInTheGiftBoxShowsTheRechargeListOverTheRoomAndAnUnpaidOrderCreditsNothing() throws Exception {
        ApiStubServer.Session session = servers.api.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        // The login event is posted, and the test waits until the payment manager has recharge
        // providers, before the room opens and the gift box can offer recharge.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.velbeno.gifshow.events.LoginEvent());
        com.velbeno.plugin.payment.PaymentManager payment = (com.velbeno.plugin.payment.PaymentManager) GifshowApplication.getPayment();
        await(() -> !payment.getRechargeProviders().isEmpty());
        final LivePlayFragment room = openRoom();

        // As in the gift test below, five minutes pass on the system clock so the gift button's
        // shared debounce does not swallow the click.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        room.getView().findViewById(com.kwai.android.gzone.R.id.live_gift).performClick();
        await(() -> giftBox(room.getView()) != null);
        giftBox(room.getView()).findViewById(com.kwai.android.gzone.R.id.recharge_layout).performClick();

        // The recharge panel is looked up by class among the activity's fragments through the
        // other test class's helper.
        await(() -> LiveAudienceRoomTest.find(room.getActivity().getSupportFragmentManager(), LiveRechargeFragment.class) != null);
        LiveRechargeFragment panel = LiveAudienceRoomTest.find(room.getActivity().getSupportFragmentManager(), LiveRechargeFragment.class);
        android.widget.GridView amounts = panel.getView().findViewById(com.kwai.android.gzone.R.id.recharge_values);
        // the config's three amounts and "other amount"
        assertEquals(4, amounts.getAdapter().getCount());
        // Clicking the first amount is what makes the client create an order on the API server.
        amounts.getAdapter().getView(0, null, amounts).performClick();

        await(() -> !servers.api.payment.orders.isEmpty());
        // The first order in the map's iteration order is taken, and it must name the expected
        // provider.
        java.util.Map<String, Object> order = servers.api.payment.orders.values().iterator().next();
        assertEquals("ALIPAY", order.get("provider"));
        // the order goes to the pay gateway's cashier; nothing paid it, so nothing is credited
        final android.content.Intent[] cashier = new android.content.Intent[1];
        // The lambda assigns into a one-element array because it cannot assign a local. It polls
        // until the activity has recorded a started activity.
        await(() -> (cashier[0] = shadowOf(room.getActivity()).getNextStartedActivity()) != null);
        assertEquals(com.velbeno.gateway.pay.activity.GatewayPayActivity.class.getName(), cashier[0].getComponent().getClassName());
        // No payment ran, so the order stays unpaid and the wallet of user 102 holds 0 coins.
        assertEquals("UNPAID", order.get("status"));
        assertEquals(0L, servers.api.payment.wallet("102").get("ksCoin"));
    }

    @Test
    public void giftChosenInTheGiftBoxIsSentToTheRoomAndPaid() throws Exception {
        ApiStubServer.Session session = servers.api.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        // The wallet holds 100 coins before the room opens, so the gift's price can be read off
        // the balance afterwards.
        servers.api.payment.wallet("102").put("ksCoin", 100L);
        final LivePlayFragment room = openRoom();

        // the gift button's debounce time is shared by every room and survives earlier tests,
        // whose clocks ran further than this one's
        org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        room.getView().findViewById(com.kwai.android.gzone.R.id.live_gift).performClick();
        // Two items are awaited, so the gift list from the API has loaded before any item is used.
        await(() -> giftBox(room.getView()) != null && giftBox(room.getView()).giftListAdapter.getCount() == 2);
        GiftBoxView box = giftBox(room.getView());
        // the gift pager's grid shows the list's items as the adapter makes them
        View rocket = box.giftListAdapter.getView(0, null, (ViewGroup) box.findViewById(com.kwai.android.gzone.R.id.gift_view_pager));
        assertEquals("rocket", ((TextView) rocket.findViewById(com.kwai.android.gzone.R.id.name)).getText().toString());
        rocket.performClick();
        box.findViewById(com.kwai.android.gzone.R.id.send_gift_btn).performClick();

        await(() -> !servers.api.live.gifts.isEmpty());
        assertEquals(room.photo.getLiveStreamId(), servers.api.live.gifts.get(0).get("liveStreamId"));
        assertEquals("7", servers.api.live.gifts.get(0).get("giftId"));
        assertEquals("1", servers.api.live.gifts.get(0).get("batchSize"));
        assertEquals("102", servers.api.live.gifts.get(0).get("userId"));
        // The balance goes from 100 to 90, so a batch of one of gift 7 is expected to cost 10
        // coins.
        assertEquals(90L, servers.api.payment.wallet("102").get("ksCoin"));
    }

    @Test
    public void roomEntersThroughTheNextRaceRoundWhenTheFirstRoundsServerRefuses() throws Exception {
        // The port is bound and released at once, so connecting to it is refused. Listing it as an
        // earlier server puts it in the race's first round.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        servers.api.live.earlierServers.add("127.0.0.1:" + closed.getLocalPort());

        LivePlayFragment room = openRoom();

        List<Round> rounds = room.longConnectionManager.connection.race.mRounds;
        // Two rounds are expected: the first holds the refused server, and the second reaches the
        // live server.
        assertEquals(2, rounds.size());
        // the first round holds only the refused server: the room's server won the second
        assertTrue(room.longConnectionManager.connection.race.mSuccess);
        // The connection's current host must be the rule's live server, the one that won.
        assertEquals(servers.live.address(), room.longConnectionManager.connection.getCurrentRequest().host);
    }

    @Test
    public void roomRacesAgainAndEntersTheNextServerWhenItsServerGoes() throws Exception {
        LiveStreamStubServer first = new LiveStreamStubServer();
        // Port 0 lets the system choose a free port. This server is listed before the rule's
        // server, and the room is opened on it.
        first.start(0);
        try {
            servers.api.live.earlierServers.add(first.address());
            LivePlayFragment room = openRoom(first);

            // Stopping the room's server must make the room race again and send a new enter for
            // the same stream to the rule's server.
            first.stop();

            assertEquals(room.photo.getLiveStreamId(), awaitEnter(servers.live).liveStreamId);
            await(() -> servers.live.address().equals(room.longConnectionManager.connection.getCurrentRequest().host));
        } finally {
            // Stopping it again here also covers a failure before the stop above.
            first.stop();
        }
    }

    @Test
    public void speedTestTurnedOnByTheConfigRanksTheServersAndTheFastOneIsEnteredFirst() throws Exception {
        // The config's speed-test flag is turned on and the config is refreshed. The test then
        // waits for the ConnectionTester singleton to report running.
        servers.api.liveAudience.socketSpeedTestOn = true;
        com.velbeno.gifshow.util.config.ConfigHelper.refreshConfig();
        await(() -> ConnectionTester.getInstance().running.get());
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        String refused = "127.0.0.1:" + closed.getLocalPort();
        // the streamer's connection over its push config's servers
        LongConnectionRotator rotator = new LongConnectionRotator(java.util.Arrays.asList(refused, servers.live.address()));

        // five minutes after the start the phone moves to wifi
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        await(() -> com.velbeno.utility.NetworkTypeMonitor.instance != null);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        // An active wifi network plus the connectivity broadcast is what triggers the speed test
        // here.
        app.sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));

        java.util.Map<String, ConnectionTester.ServerResult> results = ConnectionTester.getInstance().serverMap;
        // The wait ends once the live server's result has left WAIT and the refused server's
        // result is FAIL.
        await(() -> results.get(servers.live.address()).state != ConnectionTester.ServerState.WAIT
                && results.get(refused).state == ConnectionTester.ServerState.FAIL);
        // (the wait runs the clock ahead, so an answer may rate slow)
        assertTrue(results.get(servers.live.address()).state != ConnectionTester.ServerState.FAIL);
        // the answering server ranks before the refused one listed first
        rotator.connect(new com.velbeno.livestream.longconnection.ConnectionConfig());
        awaitEnter(servers.live);
        assertEquals(servers.live.address(), rotator.getCurrentRequest().host);
    }

    @Test
    public void aClosedRoomsChatPartLeavesTheEventBus() throws Exception {
        LivePlayFragment room = openRoom();
        // The private messageBuffer field is read by reflection, because that object is what the
        // chat part registers on the default EventBus.
        java.lang.reflect.Field buffer = com.velbeno.plugin.live.parts.LiveChatPart.class.getDeclaredField("messageBuffer");
        buffer.setAccessible(true);
        Object runner = buffer.get(room.chatPart);
        assertTrue(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(runner));

        // back closes the room, and the system then stops and destroys the screen
        android.app.Activity screen = room.getActivity();
        // Back must finish the activity. The test then drives pause, stop and destroy through
        // instrumentation, and after destroy the buffer must no longer be registered.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(screen);
        instrumentation.callActivityOnStop(screen);
        instrumentation.callActivityOnDestroy(screen);
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(runner));
    }
}
