/*
 * Checks that unread notices reach the notice badge: three notices are seeded for the signed-in
 * user, home is built and the main looper is advanced 6 s so start-up work runs. The test then
 * waits for the NotifyManager counts and checks that the reminder row in settings shows its dot.
 */
package com.velbeno.gifshow.reminder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.login.Screens;
import com.velbeno.gifshow.message.ConversationListTest;
import com.velbeno.gifshow.notify.NotifyManager;
import com.velbeno.gifshow.notify.NotifyType;
import com.velbeno.gifshow.settings.SettingsActivity;
import com.velbeno.gifshow.stub.ApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Notice badges from the app's start: once home shows, the heartbeat's answer carries the
 * signed-in user's unread likes and comments, which become the notice badge (the reminder row's
 * dot in settings).
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeBadgeTest {
  private TestApi mApi;

  @Before
  public void setUp() throws Exception {
    mApi = TestApi.start(RuntimeEnvironment.getApplication());
  }

  @After
  public void tearDown() {
    mApi.stop();
  }

  @Test
  public void unreadLikesAndCommentsRaiseTheNoticeBadge() throws Exception {
    // The login comes first because its session's token and salt are copied into the current user
    // below.
    ApiStubServer.Session session = mApi.server.login("621");
    mApi.server.addUser("621", "me");
    mApi.server.addUser("622", "Alice");
    GifshowApplication.currentUser.startEdit().setId("621").setName("me").setToken(session.token)
        .setTokenClientSalt(session.clientSalt).commitChanges();
    // Two notices of type 2 and one of type 1 from Alice; the assertions expect all three in the
    // notice count and only the two of type 2 in the like count.
    mApi.messages.addNotice("621", 2, "622");
    mApi.messages.addNotice("621", 2, "622");
    mApi.messages.addNotice("621", 1, "622");

    Robolectric.buildActivity(HomeActivity.class).setup().get();
    // Advances the main looper's clock by 6 s so work posted with a delay after home shows gets to
    // run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

    Screens.await("the notice badge", () -> NotifyManager.getInstance().getCount(NotifyType.NEW_NOTICE) == 3);
    assertEquals(2, NotifyManager.getInstance().getCount(NotifyType.NEW_LIKE));
    Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    // The reminder row is found by its title text from R.string.reminder, and its notify view must
    // be visible.
    View reminderRow = ConversationListTest.row(settings.getWindow().getDecorView(), settings.getString(R.string.reminder));
    assertEquals(View.VISIBLE, reminderRow.findViewById(R.id.notify).getVisibility());
  }
}
