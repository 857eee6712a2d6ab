/*
 * Runs two home starts in one test. The first loads the video tab from the stub server and waits
 * until its first page is written to the disk cache. The second starts with the server stopped and
 * the in-memory cache cleared, so only the disk copy can fill the tab. Its item count and first
 * caption must match what the first start showed.
 */
package com.velbeno.gifshow.homepage;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.homepage.http.HomeVideoPageList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video tab's first page saved on disk (home_feed_list_7) shows on a later start without network.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedOfflineTest {
    private TestApi mApi;

    @Before
    public void setUp() throws Exception {
        mApi = TestApi.start(RuntimeEnvironment.getApplication());
        // Empties the in-memory page cache, so the first start must fetch from the server.
        HomeVideoPageList.clearCache();
    }

    @After
    public void tearDown() {
        mApi.stop();
    }

    /** A later start with the network refusing shows the first page the earlier start saved on disk. */
    @Test
    public void videoTabShowsTheSavedFirstPageOffline() throws Exception {
        org.robolectric.android.controller.ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeFragment home = (HomeFragment) first.get().getSupportFragmentManager().findFragmentByTag("home");
        ((TabLayout) first.get().findViewById(R.id.navigation_bar)).getTabAt(1).getCustomView().performClick();
        HomeFeedTest.waitFor(() -> home.getCurrentFragment() instanceof HomeFeedFragment);
        final HomeFeedFragment shown = (HomeFeedFragment) home.getCurrentFragment();
        HomeFeedTest.waitFor(() -> shown.getDataSource().getItemCount() > 0);
        int count = shown.getDataSource().getItemCount();
        // Without this wait, the first activity could be torn down before the page reaches disk.
        HomeFeedTest.waitFor(() -> com.velbeno.gifshow.core.CacheManager.getInstance().get("home_feed_list_7",
                com.velbeno.gifshow.model.response.HomeFeedResponse.class) != null);
        first.pause().stop().destroy();
        // Stopping the server makes the second start's requests fail, and clearing the memory
        // cache again leaves the disk entry as the only source.
        mApi.stop();
        HomeVideoPageList.clearCache();

        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment again = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        ((TabLayout) activity.findViewById(R.id.navigation_bar)).getTabAt(1).getCustomView().performClick();
        HomeFeedTest.waitFor(() -> again.getCurrentFragment() instanceof HomeFeedFragment);
        final HomeFeedFragment feed = (HomeFeedFragment) again.getCurrentFragment();
        HomeFeedTest.waitFor(() -> feed.getDataSource().getItemCount() > 0);
        // The message carries the cached response and the current page, to show what the second
        // start read if the counts differ.
        assertEquals("cache " + com.velbeno.gifshow.core.CacheManager.getInstance().get("home_feed_list_7",
                com.velbeno.gifshow.model.response.HomeFeedResponse.class) + " page " + feed.getDataSource().getCurrentPage(),
                count, feed.getDataSource().getItemCount());
        assertEquals("video 1", feed.getDataSource().getItems().get(0).getCaption());
    }

}
