package com.velbeno.gifshow.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.TestGifshowApplication;
import com.velbeno.gifshow.freetraffic.FreeTrafficManager;
import com.velbeno.gifshow.login.Screens;
import com.velbeno.gifshow.settings.SettingsActivity;
import com.velbeno.gifshow.stub.FeedStubHandlers;
import com.velbeno.gifshow.detail.DetailScreens;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.homepage.http.HomeVideoPageList;
import com.velbeno.gifshow.stub.ApiStubServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The home screen's feeds from the cold start against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private TestApi mApi;

    @Before
    public void setUp() throws Exception {
        mApi = TestApi.start(RuntimeEnvironment.getApplication());
        // a new process: no feed kept in memory
        HomeVideoPageList.clearCache();
    }

    @After
    public void tearDown() {
        mApi.web.stop();
        mApi.stop();
    }

    /** The video tab shows the recommended feed's first page, refreshes and loads the next page. */
    @Test
    public void videoTabLoadsAPageRefreshesAndLoadsMore() throws Exception {
        for (int i = 0; i < 13; i++) {
            // With these 13 added, the asserts below expect 24 videos after the removal: 20 on the
            // first page and 4 on the next, ending with more 12.
            mApi.feeds.addVideo("101", "more " + i);
        }
        final HomeFeedFragment feed = openVideoTab(Robolectric.buildActivity(HomeActivity.class).setup().get());

        waitFor(() -> feed.getDataSource().getItemCount() > 0);
        assertEquals(20, feed.getDataSource().getItemCount());
        assertEquals("video 1", feed.getDataSource().getItems().get(0).getCaption());
        assertTrue(feed.getDataSource().hasMore());
        // Adapter rows minus headers and footers must equal the data items, one row each.
        assertEquals(20, feed.getRecyclerView().getAdapter().getItemCount()
                - feed.getLayoutHelper().getHeaderCount() - feed.getLayoutHelper().getFooterCount());

        // Dropping the first photo on the server lets the refresh show video 2 first.
        mApi.feeds.photos.remove(0);
        feed.refresh();
        // Waits for the head of the list to change, since the list keeps video 1 until the refresh
        // answer lands.
        waitFor(() -> !"video 1".equals(feed.getDataSource().getItems().get(0).getCaption()));
        assertEquals("video 2", feed.getDataSource().getItems().get(0).getCaption());
        assertEquals(20, feed.getDataSource().getItemCount());

        // The second page brings the last 4 videos, so hasMore turns false.
        feed.getDataSource().loadNextPage();
        waitFor(() -> feed.getDataSource().getItemCount() > 20);
        assertEquals(24, feed.getDataSource().getItemCount());
        assertEquals("more 12", feed.getDataSource().getItems().get(23).getCaption());
        assertFalse(feed.getDataSource().hasMore());
    }

    /** A logged-in user likes the first video of the video tab: the server counts it and the item shows it. */
    @Test
    public void likeOnAVideoTabItemReachesTheServer() throws Exception {
        mApi.server.addUser("104", "fan");
        ApiStubServer.Session session = mApi.server.login("104");
        // Signs in through currentUser with the server's session, so the like request is sent as
        // user 104.
        GifshowApplication.currentUser.startEdit().setId("104").setName("fan").setToken(session.token)
                .setTokenClientSalt(session.clientSalt).commitChanges();
        final HomeFeedFragment feed = openVideoTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
        waitFor(() -> feed.getRecyclerView().findViewById(R.id.like_icon) != null);
        // The first data row sits right after the headers, at position getHeaderCount().
        View item = feed.getRecyclerView().getLayoutManager().findViewByPosition(feed.getLayoutHelper().getHeaderCount());

        item.findViewById(R.id.like_icon).performClick();
        TextView count = item.findViewById(R.id.like_count);
        waitFor(() -> "1".equals(count.getText().toString()));

        // The stub's photo map must now count one like, and the item's text and liked flag must
        // agree.
        assertEquals(1, mApi.feeds.photos.get(0).get("like_count"));
        assertEquals("1", count.getText().toString());
        assertTrue(feed.getDataSource().getItems().get(0).isLiked());
    }

    /** A video tab item shows its photo's comment count next to the comment icon and its hot comment. */
    @Test
    public void videoTabItemShowsCommentCountAndHotComment() throws Exception {
        mApi.feeds.photos.get(0).put("comment_count", 3);
        String photoId = (String) mApi.feeds.photos.get(0).get("photo_id");
        // The hot comment is the map that addComment returns for a comment by user 102 on the
        // first photo, which also has a comment count of 3.
        mApi.feeds.photos.get(0).put("hot_comment", mApi.comments.addComment(photoId, "102", "great play", null));
        final HomeFeedFragment feed = openVideoTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
        waitFor(() -> feed.getRecyclerView().getLayoutManager().findViewByPosition(feed.getLayoutHelper().getHeaderCount()) != null);
        View item = feed.getRecyclerView().getLayoutManager().findViewByPosition(feed.getLayoutHelper().getHeaderCount());

        TextView count = item.findViewById(R.id.comment_count);
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("3", count.getText().toString());
        TextView hot = item.findViewById(R.id.hot_comment);
        assertEquals(View.VISIBLE, hot.getVisibility());
        // The expected text joins the label, the commenter's name and the comment with a
        // full-width colon.
        assertEquals("Hot comment player2\uff1agreat play", hot.getText().toString());
    }

    /** A logged-in user shares a video tab item: copy link in the share panel puts the photo's link on the clipboard. */
    @Test
    public void shareFromAVideoTabItemCopiesItsLink() throws Exception {
        // Signs in user 104 before home starts, so the share is made by a logged-in user.
        DetailScreens.login(mApi, "104", "fan");
        final HomeFeedFragment feed = openVideoTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
        waitFor(() -> feed.getRecyclerView().getLayoutManager().findViewByPosition(feed.getLayoutHelper().getHeaderCount()) != null);
        View item = feed.getRecyclerView().getLayoutManager().findViewByPosition(feed.getLayoutHelper().getHeaderCount());

        // Taps the item's share button, then the copy link entry in the share panel.
        DetailScreens.tapInSharePanel(feed.getActivity(), item.findViewById(R.id.share), R.string.copylink);
        ClipboardManager clipboard = (ClipboardManager) feed.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        waitFor(() -> clipboard.hasPrimaryClip());
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.contains("cc=share_copylink"));
        // The link's photoId query parameter must be the first photo's id.
        assertEquals(link, mApi.feeds.photos.get(0).get("photo_id"), Uri.parse(link).getQueryParameter("photoId"));
    }

    /** On Wi-Fi the video tab's grid starts a preview of its first item once the feed is shown. */
    @Test
    public void videoTabAutoPlaysTheFirstItemOnWifi() throws Exception {
        onWifi();
        final HomeFeedFragment feed = openVideoTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
        // Autoplay is under way once the shared player has a data source.
        waitFor(() -> feed.tabHost.feedParams.player.getDataSource() != null);

        assertEquals(mApi.feeds.photos.get(0).get("photo_id"), feed.tabHost.feedParams.player.getDataSource().photoId);
        View item = feed.getRecyclerView().getLayoutManager().findViewByPosition(feed.getLayoutHelper().getHeaderCount());
        // The player's container must be attached inside the first item's player_container.
        assertEquals(item.findViewById(R.id.player_container), feed.tabHost.feedParams.container.getParent());
    }

    /**
     * With free traffic on (the SIM's K card activated from settings), a card's play first asks the
     * server for the photo's free-traffic info, then plays the photo it answers.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void withFreeTrafficOnACardsPlayPlaysThePhotoTheServerDescribes() throws Exception {
        // the second video is a 6 s clip that the web stand-in serves
        mApi.web.start(0);
        mApi.web.putPage("/clip.mp4", DetailScreens.sixSecondMp4());
        Map<String, Object> item = mApi.feeds.photos.get(1);
        // Points the second photo's main url and its first multi-rate url at the clip, so the
        // player can load real media.
        item.put("main_url", "http://" + mApi.web.host() + "/pages/clip.mp4");
        ((Map<String, Object>) ((List<?>) item.get("main_mv_urls")).get(0)).put("url", item.get("main_url"));
        // Registers the test SIM as a K card. Opening settings activates free traffic, which the
        // next line waits for.
        mApi.settings.kcardSims.add(TestGifshowApplication.SIM_IMSI);
        Robolectric.buildActivity(SettingsActivity.class).setup();
        Screens.await("the activation", () -> FreeTrafficManager.getInstance().isFreeTrafficOn());
        onWifi();
        final HomeFeedFragment feed = openVideoTab(Robolectric.buildActivity(HomeActivity.class).setup().get());
        // The first item's autoplay starts before the second item is scrolled to and played.
        waitFor(() -> feed.tabHost.feedParams.player.getDataSource() != null);
        // The second data row is one past the headers.
        int second = feed.getLayoutHelper().getHeaderCount() + 1;
        feed.getRecyclerView().scrollToPosition(second);
        waitFor(() -> feed.getRecyclerView().getLayoutManager().findViewByPosition(second) != null);

        feed.getRecyclerView().getLayoutManager().findViewByPosition(second).findViewById(R.id.play).performClick();
        String photoId = (String) item.get("photo_id");
        // Waits until the player has switched to the second photo and is playing it.
        waitFor(() -> photoId.equals(feed.tabHost.feedParams.player.getDataSource().photoId)
                && feed.tabHost.feedParams.player.isPlaying());
        assertTrue(feed.tabHost.feedParams.player.isPlaying());
        assertEquals(photoId, feed.tabHost.feedParams.player.getDataSource().photoId);
        ApiStubServer.Request info = null;
        for (ApiStubServer.Request request : mApi.server.requests) {
            // Keeps the last photo info request, which is the one the play sent.
            info = request.path.equals(FeedStubHandlers.PHOTO_INFO) ? request : info;
        }
        assertEquals(photoId, info.param("photoIds"));
        // The request names the photo and marks free traffic as kcard.
        assertEquals("kcard", info.param("ftt"));
    }

    /** Home's video tab, opened from its navigation bar, once it shows. */
    private static HomeFeedFragment openVideoTab(HomeActivity activity) throws Exception {
        // Home is found by its fragment tag, and tab 1 of the bar is the video tab.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        TabLayout tabs = activity.findViewById(R.id.navigation_bar);
        tabs.getTabAt(1).getCustomView().performClick();
        waitFor(() -> home.getCurrentFragment() instanceof HomeFeedFragment);
        return (HomeFeedFragment) home.getCurrentFragment();
    }

    private static void onWifi() {
        // Makes the connectivity shadow report a connected Wi-Fi as the active network, with no
        // mobile network.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }

    /**
     * Polls for up to 30 s, idling the main looper between tries, and idles once more at the end.
     * Unlike UiWait.until, it returns without failing on timeout, so the callers' asserts must
     * catch a condition that never held.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
