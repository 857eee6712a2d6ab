/*
 * Drives the app's follower list and profile screens under Robolectric against the TestApi server,
 * with setUp signing in user 1001 and adding anna (2001) as a user who follows 1001. Each test
 * opens a screen from an intent, then polls with waitFor, which alternates checks with main-looper
 * idling so that replies from API calls on other threads reach the views. Assertions read both the
 * laid-out views, through layOut, rowOf and shows, and the server's maps (follows, aliases), so a
 * passing test links a tap to the server state it changed. follows creates an empty set on first
 * use, so tests can add follow edges for users nobody follows yet.
 */
package com.velbeno.gifshow.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.profile.activity.UserProfileActivity;
import com.velbeno.gifshow.profile.avatar.ProfileFragment;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.gifshow.users.UserListActivity;
import com.velbeno.gifshow.util.UserNameFormatter;
import com.velbeno.gifshow.util.config.ConfigHelper;
import com.velbeno.gifshow.widget.KwaiActionBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/** Profiles and user lists from the start, signed in as 1001, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    /**
     * Started anew in each setUp; its server, profiles and friends fields give the tests direct
     * access to the state the app reads and writes.
     */
    private TestApi mApi;

    @Before
    public void setUp() throws Exception {
        mApi = TestApi.start(RuntimeEnvironment.getApplication());
        mApi.server.addUser("1001", "me");
        ApiStubServer.Session session = mApi.server.login("1001");
        // The token and client salt come from the session the server issued at login, so the app's
        // requests carry that session as user 1001.
        GifshowApplication.currentUser.startEdit().setId("1001").setName("me").setToken(session.token)
                .setTokenClientSalt(session.clientSalt).commitChanges();
        mApi.server.addUser("2001", "anna");
        // follows(x) is the set of users x follows, so this makes anna a follower of 1001, which
        // every test relies on for a first row.
        follows("2001").add("1001");
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp.
        mApi.stop();
    }

    /** A follower's row opens her profile (ProfilePlugin), which shows her and follows and unfollows her. */
    @Test
    public void aListRowOpensTheProfileWhichFollowsAndUnfollows() throws Exception {
        mApi.server.addUser("2002", "bob");
        // Bob follows anna, not 1001, so 1001's follower list still holds only anna, and anna's
        // follower count becomes 1.
        follows("2002").add("2001");
        UserListActivity list = open("ksgz://users/follower/1001");
        final RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The list is laid out on each poll because only attached children are counted; child 0 is
        // then taken as anna's row.
        waitFor(() -> layOut(rows).getChildCount() > 1);
        rows.getChildAt(0).performClick();
        // The started intent is only recorded here, not launched, so the profile activity is built
        // from it by hand below.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), intent.getComponent().getClassName());

        final UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        // The header view of the ProfileFragment in fragment_container holds the name, the counts
        // and the follow button checked below.
        final View header = ((ProfileFragment) profile.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container)).headerView;
        // her header on screen with the server's values: her name, bob following her, she following me
        waitFor(() -> MyProfileTest.onScreen(header.findViewById(R.id.user_name), "anna"));
        waitFor(() -> MyProfileTest.onScreen(header.findViewById(R.id.followers_number), "1"));
        waitFor(() -> MyProfileTest.onScreen(header.findViewById(R.id.following_number), "1"));
        assertTrue(MyProfileTest.onScreen(header.findViewById(R.id.header_follow_button), null));
        // The same button toggles: the first tap adds 2001 to the set of users 1001 follows and
        // the second removes it, each waited on at the server.
        header.findViewById(R.id.header_follow_button).performClick();
        waitFor(() -> follows("1001").contains("2001"));
        header.findViewById(R.id.header_follow_button).performClick();
        waitFor(() -> !follows("1001").contains("2001"));
    }

    /** On my follower list a follower's row blocks her, another's removes him from my followers. */
    @Test
    public void myFollowerListBlocksAndRemovesFollowers() throws Exception {
        mApi.server.addUser("2002", "bob");
        // Bob now follows 1001, giving the list two followers, anna and bob.
        follows("2002").add("1001");
        UserListActivity list = open("ksgz://users/follower/1001");
        final RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> rowOf(layOut(rows), "bob") != null);
        // No fresh layout is needed here because the wait just above laid the list out.
        rowOf(rows, "anna").findViewById(R.id.blockuser_button).performClick();
        waitFor(() -> mApi.profiles.isBlocked("1001", "2001"));
        // the app takes her row off; until its main thread has run, ButterKnife drops the next tap
        waitFor(() -> rowOf(layOut(rows), "anna") == null);
        // The list is laid out again because taking anna's row off changes which child holds bob's
        // row.
        rowOf(layOut(rows), "bob").findViewById(R.id.remove_follower_button).performClick();
        waitFor(() -> !follows("2002").contains("1001"));
    }

    /** A new install's first start brings the aliases kept on the server: my follower list shows hers. */
    @Test
    public void theFirstStartBringsTheAliasesKeptOnTheServer() throws Exception {
        // The helper's own waits are the assertions: they fail if the alias never reaches the
        // formatter or the list.
        myFollowersAfterTheFirstStartWithHerAlias();
    }

    /** Her profile opened from my follower list shows the alias of a user I follow: the title, and her name as her nickname. */
    @Test
    public void herProfileFromMyFollowerListShowsHerAlias() throws Exception {
        follows("1001").add("2001");
        UserListActivity list = myFollowersAfterTheFirstStartWithHerAlias();
        // The row is found by the alias Annie, not by her name anna.
        rowOf(list.findViewById(R.id.recycler_view), "Annie").performClick();
        final UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        final ProfileFragment fragment = (ProfileFragment) profile.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // The nickname line is expected to join the nickname label, a full-width colon and her
        // real name.
        waitFor(() -> MyProfileTest.onScreen(fragment.headerView.findViewById(R.id.nick_name_tv),
                profile.getString(R.string.nickname) + "：anna"));
        KwaiActionBar titleBar = fragment.getView().findViewById(R.id.title_root);
        assertTrue(MyProfileTest.onScreen(titleBar.getTitleTextView(), "Annie"));
    }

    private UserListActivity myFollowersAfterTheFirstStartWithHerAlias() throws Exception {
        // The alias map for viewer 1001 maps 2001 to Annie, held in a mutable ConcurrentHashMap
        // rather than the immutable singleton map.
        mApi.profiles.aliases.put("1001", new ConcurrentHashMap<>(Collections.singletonMap("2001", "Annie")));
        mApi.friends.startupConfig.put("enableRelationAlias", true);
        // The enableRelationAlias flag must reach AppPreferences before home is built, hence the
        // refresh and the wait on it.
        ConfigHelper.refreshConfig();
        waitFor(AppPreferences::isEnableRelationAlias);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // the start's version check runs 3 s after home shows
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The alias must be known to UserNameFormatter before the list opens, or the rows would be
        // bound with her plain name.
        waitFor(() -> UserNameFormatter.hasAlias("2001"));

        UserListActivity list = open("ksgz://users/follower/1001");
        final RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> rowOf(layOut(rows), "Annie") != null);
        return list;
    }

    /**
     * Scans only the attached children, returning the first whose subtree shows the exact text, or
     * null; callers lay the list out first so rows exist.
     */
    private static View rowOf(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (shows(rows.getChildAt(i), name)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * computeIfAbsent makes a missing user's set on first call, so the returned set is the live
     * one the server reads and can be changed in place.
     */
    private Set<String> follows(String userId) {
        return mApi.profiles.follows.computeIfAbsent(userId, k -> new HashSet<>());
    }

    /**
     * setup drives the activity through create, start and resume, so the list has begun loading
     * when it returns.
     */
    private static UserListActivity open(String uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class);
        intent.setData(Uri.parse(uri));
        return Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
    }

    /**
     * Forces a measure and a layout at a fixed 480×800, so the list attaches child views for the
     * rows that fit; it returns the list so calls can be chained.
     */
    private static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Depth-first search; contentEquals needs the whole text to match, so "ann" would not match a
     * row showing "anna".
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gives up after 10 s of wall time; a condition already true returns at once, and the 20 ms
     * sleep lets background threads deliver before the looper is idled.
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
