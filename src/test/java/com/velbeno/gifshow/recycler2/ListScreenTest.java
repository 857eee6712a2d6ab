/*
 * Exercises the paging list framework on the follower list screen: the server serves the follower
 * pages, the test scrolls and pulls to refresh, and it checks the item counts and the tip views.
 * setUp signs in 1001 with no followers, so each test seeds what it needs with followers. rows
 * counts the items of the adapter that HeaderFooterAdapter wraps, so header and footer views are
 * not counted and items not yet laid out are. waitFor polls with main-looper idling, as the other
 * screen tests do.
 */
package com.velbeno.gifshow.recycler2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.gamelive.UiWait;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.gifshow.users.UserListActivity;
import com.velbeno.widget.refresh.RefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The list framework on a list screen of the app (the follower list): pages come from its page
 * list through the API stand-in, rows are bound by presenters, the list refreshes and loads more,
 * and the loading, empty and error tips show.
 */
@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {
    private TestApi mApi;

    @Before
    public void setUp() throws Exception {
        mApi = TestApi.start(RuntimeEnvironment.getApplication());
        mApi.server.addUser("1001", "me");
        ApiStubServer.Session session = mApi.server.login("1001");
        GifshowApplication.currentUser.startEdit().setId("1001").setName("me").setToken(session.token)
                .setTokenClientSalt(session.clientSalt).commitChanges();
    }

    @After
    public void tearDown() {
        mApi.stop();
    }

    @Test
    public void loadsPagesShowsThemRefreshesAndLoadsMore() throws Exception {
        followers("1001", 25);
        UserListActivity activity = open("ksgz://users/follower/1001");
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        final RefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // With 25 followers the first page shows 20 items, so the remaining 5 wait for a second
        // page.
        waitFor(() -> rows(list) == 20);
        assertFalse("the spinner stops with the first page", refresh.isRefreshing());
        assertTrue(shownNames(list).get(0).startsWith("fan"));

        // A scroll far past the end reaches the list's bottom and triggers loading more, which
        // brings the count from 20 to 25.
        list.scrollBy(0, 100000);
        waitFor(() -> rows(list) == 25);

        // Re-seeding with 26 adds only follower 2025's edge, since the earlier pairs are already
        // in their sets.
        followers("1001", 26);
        list.scrollBy(0, -100000);
        // The list is scrolled back to the top first so the pull acts as a refresh; a refresh
        // reloads just the first page, so the count falls back from 25 to 20 rather than rising to
        // 26.
        UiWait.pull(refresh);
        assertTrue(refresh.isRefreshing());
        waitFor(() -> rows(list) == 20 && !refresh.isRefreshing());
    }

    @Test
    public void anEmptyListShowsTheEmptyTip() throws Exception {
        // Nobody has been made a user 1001 follows, so this list comes back empty.
        UserListActivity activity = open("ksgz://users/following/1001");
        final RefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // The tip's icon view appearing inside the refresh layout marks the empty tip as shown.
        waitFor(() -> refresh.findViewById(R.id.icon) != null);
        assertEquals(activity.getString(R.string.empty_prompt),
                ((TextView) refresh.findViewById(R.id.description)).getText().toString());
    }

    @Test
    public void aFailedFirstPageShowsTheErrorTipAndItsRetryAsksAgain() throws Exception {
        // No user in the path: the server refuses the list.
        UserListActivity activity = open("ksgz://users/follower");
        final RefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        // The error tip shows the server's own refusal message as its description.
        waitFor(() -> refresh.findViewById(R.id.retry_btn) != null);
        assertEquals("user is required",
                ((TextView) refresh.findViewById(R.id.description)).getText().toString());

        // The request count is taken before the tap so the wait proves the retry sent a new
        // request.
        int asked = mApi.server.requests.size();
        refresh.findViewById(R.id.retry_btn).performClick();
        waitFor(() -> mApi.server.requests.size() > asked);
    }

    /**
     * Users 2000 to 2000+count-1, named fan0, fan1 and so on, each made to follow userId.
     */
    private void followers(String userId, int count) {
        for (int i = 0; i < count; i++) {
            mApi.server.addUser(String.valueOf(2000 + i), "fan" + i);
            mApi.profiles.follows.computeIfAbsent(String.valueOf(2000 + i), k -> new HashSet<>()).add(userId);
        }
    }

    private static UserListActivity open(String uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class);
        intent.setData(Uri.parse(uri));
        return Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
    }

    /** The user names the list's rows show on the screen. */
    private static List<String> shownNames(RecyclerView list) {
        // The list is measured and laid out at 480×800 so rows attach; children without a name
        // view are skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Counts the data items, so the loading footer and any header are left out.
     */
    private static int rows(RecyclerView list) {
        return ((HeaderFooterAdapter) list.getAdapter()).wrappedAdapter.getItemCount();
    }

    /**
     * Fails after 10 s of wall time, polling every 20 ms.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }
}
