/*
 * Checks that the api's JSON is read into QPhoto, QUser and QComment models by a Gson built from
 * the app's serializers, deserializers and feed adapters. It also checks that models survive a
 * trip through an Android Parcel. setUp registers a provider for each feed class in BinderRegistry
 * and then builds the Gson. Each test reads FEED or inline JSON and checks values that callers
 * read, such as type, colour, live play info and whether the current user owns a photo. The login
 * test stores a session through QCurrentUser and reads it back through new instances.
 */
package com.velbeno.gifshow.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.smile.gifshow.annotation.provider.v2.BinderRegistry;
import com.velbeno.gifshow.entity.feed.FeedTypeAdapterFactory;
import com.velbeno.gifshow.entity.feed.ImageFeed;
import com.velbeno.gifshow.entity.feed.ImageFeedProvider;
import com.velbeno.gifshow.entity.feed.LiveStreamFeed;
import com.velbeno.gifshow.entity.feed.LiveStreamFeedProvider;
import com.velbeno.gifshow.entity.feed.VideoFeed;
import com.velbeno.gifshow.entity.feed.VideoFeedProvider;
import com.velbeno.gifshow.entity.transfer.CommentDeserializer;
import com.velbeno.gifshow.entity.transfer.CommentSerializer;
import com.velbeno.gifshow.entity.transfer.FeedAdapter;
import com.velbeno.gifshow.entity.transfer.PhotoDeserializer;
import com.velbeno.gifshow.entity.transfer.PhotoSerializer;
import com.velbeno.gifshow.entity.transfer.UserDeserializer;
import com.velbeno.gifshow.entity.transfer.UserSerializer;
import com.velbeno.gifshow.model.response.CommentResponse;
import com.velbeno.gifshow.model.response.HomeFeedResponse;
import com.velbeno.gifshow.model.response.UsersResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The api's JSON read into the models (feed, users, comments), a photo handed to the next screen
 * as a Parcel, and the rules callers read off the models.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelTransferTest {
    /**
     * Three items of different kinds: a video with photo_id 101, a live stream L5 with no
     * photo_id, and an atlas of two images with photo_id 102. User 9 owns both 101 and 102.
     */
    private static final String FEED = "{\"pcursor\":\"2\",\"llsid\":\"777\",\"feeds\":["
            + "{\"photo_id\":\"101\",\"caption\":\"hello\",\"timestamp\":1500000000000,\"exp_tag\":\"1_a\","
            + "\"like_count\":7,\"liked\":1,\"comment_count\":3,\"main_mv_urls\":[{\"cdn\":\"v.cdn\",\"url\":\"http://v.cdn/101.mp4\"}],"
            + "\"cover_thumbnail_urls\":[{\"cdn\":\"c.cdn\",\"url\":\"http://c.cdn/101.jpg\"}],"
            + "\"ext_params\":{\"w\":720,\"h\":1280,\"color\":\"336699\"},"
            + "\"user\":{\"user_id\":\"9\",\"user_name\":\"anna\",\"user_sex\":\"F\",\"isFollowing\":true}},"
            + "{\"liveStreamId\":\"L5\",\"caption\":\"live now\",\"watchingCount\":\"12\","
            + "\"cover_thumbnail_urls\":[{\"cdn\":\"c.cdn\",\"url\":\"http://c.cdn/L5.jpg\"}],"
            + "\"playInfo\":{\"liveStreamId\":\"L5\",\"playUrls\":[{\"cdn\":\"p.cdn\",\"url\":\"http://p.cdn/L5.flv\"}]},"
            + "\"user\":{\"user_id\":\"10\",\"user_name\":\"bo\"}},"
            + "{\"photo_id\":\"102\",\"atlas\":{\"type\":2,\"cdnList\":[{\"cdn\":\"i.cdn\"}],\"list\":[\"/a.jpg\",\"/b.jpg\"]},"
            + "\"user\":{\"user_id\":\"9\",\"user_name\":\"anna\"}}]}";

    /**
     * The Gson is rebuilt before each test, after the feed providers are registered.
     */
    private Gson mGson;

    @Before
    public void setUp() {
        BinderRegistry.register(VideoFeed.class, new VideoFeedProvider());
        BinderRegistry.register(ImageFeed.class, new ImageFeedProvider());
        BinderRegistry.register(LiveStreamFeed.class, new LiveStreamFeedProvider());
        FeedAdapter feedAdapter = new FeedAdapter();
        mGson = new GsonBuilder()
                .registerTypeAdapter(QUser.class, new UserSerializer())
                .registerTypeAdapter(QUser.class, new UserDeserializer())
                .registerTypeAdapter(QPhoto.class, new PhotoSerializer())
                .registerTypeAdapter(QPhoto.class, new PhotoDeserializer())
                .registerTypeAdapter(QComment.class, new CommentSerializer())
                .registerTypeAdapter(QComment.class, new CommentDeserializer())
                .registerTypeAdapter(ImageFeed.class, feedAdapter)
                .registerTypeAdapter(VideoFeed.class, feedAdapter)
                .registerTypeAdapter(LiveStreamFeed.class, feedAdapter)
                .registerTypeAdapterFactory(new FeedTypeAdapterFactory())
                .create();
    }

    /**
     * Writes the parcelable, marshalls it to bytes and reads it from a second Parcel. The result
     * is therefore rebuilt from bytes, as when it is handed to another screen. unmarshall leaves
     * the data position at the end, so it is reset to 0 before reading. The test class's loader is
     * used to find the parcelable's class.
     */
    private static <T extends Parcelable> T throughParcel(T parcelable) {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(parcelable, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        Parcel read = Parcel.obtain();
        read.unmarshall(bytes, 0, bytes.length);
        read.setDataPosition(0);
        T result = read.readParcelable(ModelTransferTest.class.getClassLoader());
        read.recycle();
        return result;
    }

    @Test
    public void feedPageIsReadAndAPhotoReachesTheNextScreenAsParcel() {
        HomeFeedResponse page = mGson.fromJson(FEED, HomeFeedResponse.class);
        // With pcursor "2", hasMore is true; the "no_more" cursor in usersAndCommentsAreRead reads
        // as false.
        assertTrue(page.hasMore());
        assertEquals("777", page.mLlsid);
        // All three kinds, including the live stream, come back in one list of QPhoto.
        assertEquals(3, page.getItems().size());

        QPhoto video = page.getItems().get(0);
        QPhoto sent = Parcels.unwrap(throughParcel(Parcels.wrap(video)));
        // The unwrapped photo must equal the one that was sent, and the field checks below show
        // which values the Parcel carries.
        assertEquals(video, sent);
        assertEquals("101", sent.getPhotoId());
        assertEquals("hello", sent.getCaption());
        assertEquals("anna", sent.getUserName());
        assertTrue(sent.getUser().isFollowingOrFollowRequesting());
        assertTrue(sent.isLiked());
        assertEquals(7, sent.numberOfLike());
        assertEquals(720, sent.getWidth());
        // The colour "336699" has no alpha in the JSON and reads as the opaque 0xFF336699.
        assertEquals(0xFF336699, sent.getColor());
        assertEquals("http://v.cdn/101.mp4", sent.getVideoUrls()[0].getUrl());
        assertEquals("http://c.cdn/101.jpg", sent.getCoverThumbnailUrls()[0].getUrl());

        QPhoto live = page.getItems().get(1);
        assertEquals("L5", live.getLiveStreamId());
        // The live item has no photo_id, and its photo id reads as its liveStreamId, L5.
        assertEquals("L5", live.getPhotoId());
        assertEquals("http://p.cdn/L5.flv", live.getLivePlayConfig().getPlayUrls().get(0).getUrl());
        // The watching count stays a string, "12", as the JSON gives it.
        assertEquals("12", live.getLivePlayConfig().mWatchingCount);
        assertEquals(live, Parcels.unwrap(throughParcel(Parcels.wrap(live))));

        // What the feed cache writes is read back to the same items.
        HomeFeedResponse cached = mGson.fromJson(mGson.toJson(page), HomeFeedResponse.class);
        assertEquals(page.getItems(), cached.getItems());
        assertEquals("anna", cached.getItems().get(0).getUserName());
    }

    @Test
    public void photoTypeFollowsTheFeedKind() {
        HomeFeedResponse page = mGson.fromJson(FEED, HomeFeedResponse.class);
        QPhoto video = page.getItems().get(0);
        QPhoto live = page.getItems().get(1);
        QPhoto atlas = page.getItems().get(2);

        // Each item's type comes from its kind in the JSON: a video URL list, a live stream id, or
        // an atlas.
        assertEquals(PhotoType.VIDEO.toInt(), video.getType());
        assertTrue(video.isVideoType());
        assertFalse(video.isLiveStream());
        assertEquals(PhotoType.LIVESTREAM.toInt(), live.getType());
        assertTrue(live.isLiveStream());
        assertFalse(live.isImageType());
        assertEquals(PhotoType.IMAGE.toInt(), atlas.getType());
        assertTrue(atlas.isImageType() && atlas.isAtlasPhotos());
        assertFalse(atlas.isLongPhotos());
        assertEquals("http://i.cdn/b.jpg", atlas.getAtlasPhotosCdn(1).get(0).getUrl());
        // An atlas has no video URLs, and the getter returns null rather than an empty array.
        assertNull(atlas.getVideoUrls());
    }

    @Test
    public void usersAndCommentsAreRead() {
        UsersResponse users = mGson.fromJson("{\"pcursor\":\"no_more\",\"users\":[{\"user_id\":\"9\",\"user_name\":\"anna\","
                + "\"headurls\":[{\"cdn\":\"h.cdn\",\"url\":\"http://h.cdn/9.jpg\"}]}]}", UsersResponse.class);
        assertFalse(users.hasMore());
        assertEquals("anna", users.getItems().get(0).getName());
        assertEquals("http://h.cdn/9.jpg", users.getItems().get(0).getAvatars()[0].getUrl());

        CommentResponse comments = mGson.fromJson("{\"pcursor\":\"c2\",\"commentCount\":2,\"rootComments\":["
                + "{\"comment_id\":\"c1\",\"content\":\"nice\",\"author_id\":\"9\",\"author_name\":\"anna\"}],"
                + "\"subCommentsMap\":{\"c1\":{\"nextCursor\":\"s2\",\"subComments\":[{\"comment_id\":\"c3\",\"content\":\"yes\","
                + "\"user\":{\"user_id\":\"10\",\"user_name\":\"bo\"}}]}}}", CommentResponse.class);
        // The cursor "c2" reads as more to come, the same as the feed's "2".
        assertTrue(comments.hasMore());
        QComment root = comments.getItems().get(0);
        assertEquals("nice", root.getComment());
        // The root comment's user is built from the flat author_id and author_name fields, while
        // the reply's user is built from a nested user object.
        assertEquals("anna", root.getUser().getName());
        // Replies are kept in mSubCommentMap under their root comment's id, c1, and not in
        // getItems.
        QComment reply = comments.mSubCommentMap.get("c1").mComments.get(0);
        assertEquals("bo", reply.getUser().getName());

        QComment sent = Parcels.unwrap(throughParcel(Parcels.wrap(root)));
        assertEquals("c1", sent.getId());
        assertEquals("anna", sent.getUser().getName());
    }

    @Test
    public void currentUserLoginStateIsKeptUntilLogout() {
        Application app = RuntimeEnvironment.getApplication();
        QCurrentUser user = new QCurrentUser(app);
        // A fresh application is expected to hold no session.
        assertFalse(user.isLogined());

        user.startEdit().setToken("token-1").setId("9").setName("anna").commitChanges();
        // A new instance reads what commitChanges stored, which shows the session was persisted
        // and not only held in memory.
        QCurrentUser reloaded = new QCurrentUser(app);
        assertTrue(reloaded.isLogined());
        assertEquals("token-1", reloaded.getToken());
        assertEquals("9", reloaded.getId());
        // isMine turns true once user "9", the owner of photo 101, is logged in.
        assertTrue(mGson.fromJson(FEED, HomeFeedResponse.class).getItems().get(0).isMine());

        reloaded.logout();
        assertFalse(reloaded.isLogined());
        // A new instance also sees the logout, so the stored session was cleared.
        assertFalse(new QCurrentUser(app).isLogined());
        assertFalse(mGson.fromJson(FEED, HomeFeedResponse.class).getItems().get(0).isMine());
    }
}
