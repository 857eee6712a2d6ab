/*
 * Opens ReminderActivity directly, finds the NoticeListFragment (possibly nested in child
 * fragments) and checks what its page list loads and shows. Each test signs in its own user and
 * seeds notices on the server; waitFor idles the main looper between checks and reports every
 * request path when it times out. The second test opens the screen twice and reads the load
 * requests the server recorded, taking the last one as the reopening's request.
 */
package com.velbeno.gifshow.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.reminder.notice.NoticeListFragment;
import com.velbeno.gifshow.stub.ApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The reminder screen, opened from settings, lists the signed-in user's notices. */
@RunWith(RobolectricTestRunner.class)
public class NoticeListTest {
  private TestApi mApi;

  @Before
  public void setUp() throws Exception {
    mApi = TestApi.start(RuntimeEnvironment.getApplication());
  }

  @After
  public void tearDown() {
    mApi.stop();
  }

  /** A follow, a like and a comment from other users show as the notice list's rows, newest first. */
  @Test
  public void listsLikesFollowsAndComments() throws Exception {
    // The session comes from the login; its token and salt are then copied into the current user.
    ApiStubServer.Session session = mApi.server.login("601");
    mApi.server.addUser("601", "me");
    mApi.server.addUser("602", "Alice");
    mApi.server.addUser("603", "Bob");
    GifshowApplication.currentUser.startEdit().setId("601").setName("me").setToken(session.token)
        .setTokenClientSalt(session.clientSalt).commitChanges();
    // Three notices of types 4, 2 and 1, from Alice, Bob and Alice in that order.
    mApi.messages.addNotice("601", 4, "602");
    mApi.messages.addNotice("601", 2, "603");
    mApi.messages.addNotice("601", 1, "602");

    ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class)).setup().get();

    // The fragment may be created after setup returns, so the search repeats until one with a view
    // exists.
    waitFor(() -> notices(activity.getSupportFragmentManager()) != null);
    NoticeListFragment notices = notices(activity.getSupportFragmentManager());
    waitFor(() -> notices.getPageList().getItems().size() == 3);
    // Proves the rows came from the notice load endpoint.
    assertTrue(mApi.server.requests.stream().anyMatch(r -> r.path.equals("/rest/gzone/notify/load/v2")));
    RecyclerView list = notices.getRecyclerView();
    // Lays out at 1080×1920 so the rows attach and their texts can be read.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    list.layout(0, 0, 1080, 1920);
    String shown = texts(list);
    String follow = RuntimeEnvironment.getApplication().getString(R.string.is_following_you);
    String comment = RuntimeEnvironment.getApplication().getString(R.string.notice_comment_your_photo);
    // Since texts follows view order, the comment text appearing before the follow text shows that
    // the newer comment row is listed first.
    assertTrue(shown, shown.indexOf("Bob") >= 0 && shown.indexOf(comment) >= 0
        && shown.indexOf(comment) < shown.indexOf(follow));
  }

  /** Opening the notices again sends the insert time of the newest notice the last visit got. */
  @Test
  public void reopeningSendsTheLastVisitsInsertTime() throws Exception {
    ApiStubServer.Session session = mApi.server.login("611");
    mApi.server.addUser("611", "me");
    mApi.server.addUser("612", "Alice");
    GifshowApplication.currentUser.startEdit().setId("611").setName("me").setToken(session.token)
        .setTokenClientSalt(session.clientSalt).commitChanges();
    // The timestamp is kept from the map addNotice returns, to compare with what the reopening
    // sends.
    Object newest = mApi.messages.addNotice("611", 4, "612").get("timestamp");

    openNoticesWithOne();
    // Counts the loads of the first visit so the wait below needs a later one.
    int firstVisit = loads().size();
    openNoticesWithOne();
    waitFor(() -> loads().size() > firstVisit);
    List<ApiStubServer.Request> loads = loads();
    // The value is compared as a string, since the request parameters hold strings.
    assertEquals(String.valueOf(newest), loads.get(loads.size() - 1).params.get("latest_insert_time"));
  }

  /**
   * Builds a fresh activity each call and returns once its list holds the single seeded notice.
   */
  private void openNoticesWithOne() throws Exception {
    ReminderActivity activity = Robolectric.buildActivity(ReminderActivity.class,
        new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class)).setup().get();
    waitFor(() -> notices(activity.getSupportFragmentManager()) != null);
    NoticeListFragment notices = notices(activity.getSupportFragmentManager());
    waitFor(() -> notices.getPageList().getItems().size() == 1);
  }

  /**
   * Keeps the server's order, so the last entry is the most recent load.
   */
  private List<ApiStubServer.Request> loads() {
    List<ApiStubServer.Request> loads = new ArrayList<>();
    for (ApiStubServer.Request r : mApi.server.requests) {
      if (r.path.equals("/rest/gzone/notify/load/v2")) {
        loads.add(r);
      }
    }
    return loads;
  }

  /**
   * Depth-first search over the fragments and, for added ones, their child managers; a
   * NoticeListFragment without a view is passed over, so callers only get one whose list exists;
   * null if none is found.
   */
  private static NoticeListFragment notices(FragmentManager manager) {
    for (Fragment fragment : manager.getFragments()) {
      if (fragment instanceof NoticeListFragment && fragment.getView() != null) {
        return (NoticeListFragment) fragment;
      }
      NoticeListFragment child = fragment.isAdded() ? notices(fragment.getChildFragmentManager()) : null;
      if (child != null) {
        return child;
      }
    }
    return null;
  }

  /**
   * Joins each TextView's text with a newline, in depth-first view order, so index order in the
   * result follows view order.
   */
  private static String texts(View view) {
    StringBuilder out = new StringBuilder();
    if (view instanceof TextView) {
      out.append(((TextView) view).getText()).append('\n');
    } else if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
        out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
      }
    }
    return out.toString();
  }

  /**
   * Space-separated request paths, used only in the timeout message.
   */
  private String paths() {
    StringBuilder out = new StringBuilder();
    for (ApiStubServer.Request r : mApi.server.requests) {
      out.append(r.path).append(' ');
    }
    return out.toString();
  }

  /**
   * Allows 20 s of wall time; on timeout it throws an AssertionError that lists every request
   * path, which shows whether the load was sent at all.
   */
  private void waitFor(Callable<Boolean> condition) throws Exception {
    long deadline = System.currentTimeMillis() + 20000;
    while (!condition.call()) {
      if (System.currentTimeMillis() > deadline) {
        throw new AssertionError("condition not reached in time; requests: " + paths());
      }
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
  }
}
