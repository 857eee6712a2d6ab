package com.velbeno.gifshow.homepage;

import static com.velbeno.gifshow.homepage.HomeFeedTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.gamelive.UiWait;
import com.velbeno.gifshow.homepage.follow.HomeFollowLiveFragment;
import com.velbeno.gifshow.homepage.follow.HomeFollowTabHostFragment;
import com.velbeno.gifshow.homepage.follow.HomeFollowVideoFragment;
import com.velbeno.gifshow.login.activity.QuickLoginActivity;
import com.velbeno.gifshow.stub.ApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The follow tab: login required, then the feeds of the users followed. */
@RunWith(RobolectricTestRunner.class)
public class HomeFollowTest {
    private TestApi mApi;

    @Before
    public void setUp() throws Exception {
        mApi = TestApi.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        mApi.stop();
    }

    /** Logged out, the follow tab opens the login and home stays on its tab. */
    @Test
    public void followTabAsksALoggedOutUserToLogIn() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.navigation_bar);

        tabs.getTabAt(2).getCustomView().performClick();

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(QuickLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    /** Logged in, the follow tab opens on its live page: a card for each followed user who is live. */
    @Test
    public void followTabShowsTheLivesOfTheUsersFollowed() throws Exception {
        HomeFollowLiveFragment lives = openFollowLives("101");
        waitFor(() -> UiWait.shows(lives.recyclerView, "live of player1"));

        assertEquals(1, lives.getDataSource().getItemCount());
        assertEquals("101", lives.getDataSource().getItems().get(0).getUserId());
        assertTrue(UiWait.shows(lives.recyclerView, "player1"));
    }

    /** With nobody followed live, the live page shows the server's recommended lives in its grid instead. */
    @Test
    public void followTabRecommendsLivesWhenNobodyFollowedIsLive() throws Exception {
        HomeFollowLiveFragment lives = openFollowLives("103");
        View grid = lives.getView().findViewById(R.id.live_recycler_view);
        waitFor(() -> UiWait.shows(grid, "live of player1"));

        assertTrue(UiWait.shows(grid, "live of player2"));
        assertEquals(View.GONE, lives.recyclerView.getVisibility());
    }

    /** Logged in as a fan of followed, the follow tab's live page (where it opens), once loaded. */
    private HomeFollowLiveFragment openFollowLives(String followed) throws Exception {
        HomeFollowTabHostFragment follow = openFollowTab(followed);
        waitFor(() -> follow.getCurrentFragment() instanceof HomeFollowLiveFragment);
        return (HomeFollowLiveFragment) follow.getCurrentFragment();
    }

    /** Signs the fan (104) in, following one user, and opens home's follow tab. */
    private HomeFollowTabHostFragment openFollowTab(String followed) throws Exception {
        mApi.server.addUser("104", "fan");
        mApi.feeds.follow("104", followed);
        ApiStubServer.Session session = mApi.server.login("104");
        GifshowApplication.currentUser.startEdit().setId("104").setName("fan").setToken(session.token)
                .setTokenClientSalt(session.clientSalt).commitChanges();
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        TabLayout tabs = activity.findViewById(R.id.navigation_bar);

        tabs.getTabAt(2).getCustomView().performClick();
        waitFor(() -> tabs.getSelectedTabPosition() == 2);
        return (HomeFollowTabHostFragment) home.pagerAdapter.getItem(2);
    }

    /** Logged in, the follow tab's video page shows the videos of the users followed only. */
    @Test
    public void followTabShowsTheVideosOfTheUsersFollowed() throws Exception {
        HomeFollowTabHostFragment follow = openFollowTab("102");
        follow.getTabInfo(1).view.performClick();
        waitFor(() -> follow.getCurrentFragment() instanceof HomeFollowVideoFragment);
        HomeFollowVideoFragment videos = (HomeFollowVideoFragment) follow.getCurrentFragment();
        waitFor(() -> videos.getDataSource().getItemCount() > 0);

        assertEquals(4, videos.getDataSource().getItemCount());
        for (QPhoto photo : videos.getDataSource().getItems()) {
            assertEquals("102", photo.getUserId());
        }
    }
}
