package com.velbeno.plugin.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.widget.EditText;

import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.gifshow.plugin.impl.live.LivePlugin;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.livestream.stub.LiveStreamStubServer;
import com.velbeno.plugin.live.model.CommentMessage;
import com.velbeno.plugin.live.model.GiftMessage;
import com.velbeno.plugin.live.model.LikeMessage;
import com.velbeno.plugin.live.model.QLiveMessage;
import com.velbeno.utility.impl.ImplRegistry;

import java.time.Duration;
import java.util.List;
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
 * The audience's live room, opened the way the feeds open it (LivePlugin's start method with a live
 * photo of the feed), against the API stand-in and the live long-connection stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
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

    /** Opens the room of the feed's first live and waits until it entered over the long connection. */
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

    private static LiveStreamMessages.UserInfo user(long id, String name) {
        LiveStreamMessages.UserInfo user = new LiveStreamMessages.UserInfo();
        user.userId = id;
        user.userName = name;
        return user;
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
        mLive.push(push);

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
        assertEquals("hello room", shownComment.getContent());
        assertEquals("player1", shownComment.mUser.mName);
        assertEquals("player2", shownLike.mUser.mName);
        assertEquals(7, shownGift.mGiftId);
        assertEquals(3, shownGift.mCount);
    }

    @Test
    public void typedCommentIsSentToTheRoom() throws Exception {
        ApiStubServer.Session session = mApi.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        LivePlayFragment room = openRoom();

        room.mComment.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FloatEditorFragment editor = null;
        for (Fragment fragment : room.getActivity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FloatEditorFragment) {
                editor = (FloatEditorFragment) fragment;
            }
        }
        ((EditText) editor.getView().findViewById(com.kwai.android.gzone.R.id.editor)).setText("nice play");
        editor.getView().findViewById(com.kwai.android.gzone.R.id.finish_button_wrapper).performClick();

        await(() -> !mApi.live.comments.isEmpty());
        assertEquals(room.photo.getLiveStreamId(), mApi.live.comments.get(0).get("liveStreamId"));
        assertEquals("nice play", mApi.live.comments.get(0).get("content"));
        assertEquals("102", mApi.live.comments.get(0).get("userId"));
    }

    @Test
    public void doubleTapLikeIsSentToTheRoom() throws Exception {
        ApiStubServer.Session session = mApi.server.login("102");
        GifshowApplication.currentUser.setId("102").setName("player2").setToken(session.token).setTokenClientSalt(session.clientSalt);
        LivePlayFragment room = openRoom();

        // what the room's gesture part hands on for a double tap on the picture
        room.livePresenterContext.likeEventListener.onLike(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));

        await(() -> !mApi.live.likes.isEmpty());
        assertEquals(room.photo.getLiveStreamId(), mApi.live.likes.get(0).get("liveStreamId"));
        assertEquals("1", mApi.live.likes.get(0).get("count"));
    }
}
