/*
 * Runs the add-friend flow the way search opens it, against a TestApi server that is started
 * before each test and stopped after it. setUp adds users 1001 and 2001, signs in as 1001, puts
 * two friend sources into the config, and waits until the stored friend sources hold both. Each
 * test opens search from a plain activity and taps its right button to reach AddFriendActivity. It
 * then builds the next started intent into the contacts list or the QQ friends list and waits for
 * "anna" to show. waitFor polls a condition while running the main looper, and find walks the view
 * tree looking for a text.
 */
package com.velbeno.plugin.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.activity.ContactsListActivity;
import com.velbeno.gifshow.activity.PlatformFriendsActivity;
import com.velbeno.gifshow.plugin.impl.search.SearchPlugin;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.gifshow.util.config.ConfigHelper;
import com.velbeno.plugin.login.TencentPlatform;
import com.velbeno.utility.impl.ImplRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Add friends as search opens it (its add-friend button), signed in as 1001: the friend sources
 * come from the startup config, the contacts are matched by the API stand-in, QQ friends by the
 * signed-in QQ account.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {
  private TestApi mApi;

  @Before
  public void setUp() throws Exception {
    // The returned handle gives the tests its server, its friends data and stop().
    mApi = TestApi.start(RuntimeEnvironment.getApplication());
    mApi.server.addUser("1001", "me");
    ApiStubServer.Session session = mApi.server.login("1001");
    // The user is edited between startEdit and commitChanges, so the id, name, token and salt are
    // saved together.
    GifshowApplication.currentUser.startEdit().setId("1001").setName("me").setToken(session.token)
        .setTokenClientSalt(session.clientSalt).commitChanges();
    mApi.server.addUser("2001", "anna");
    mApi.friends.friendSources.addAll(Arrays.asList("CONTACTS", "QQ"));
    // The start asked for the config before the stand-in was up; a login asks again.
    ConfigHelper.refreshConfig();
    // Blocks until both sources are stored; the TypeToken gives getFriendSources the
    // List<FriendSource> type to parse into.
    waitFor(() -> AppPreferences.getFriendSources(new com.google.gson.reflect.TypeToken<java.util.List<
        com.velbeno.gifshow.model.config.FriendSource>>() {}.getType()).size() == 2);
  }

  @After
  public void tearDown() {
    mApi.stop();
  }

  /** The job: allowing contacts sends them to be matched; the contacts list shows the matches. */
  @Test
  public void allowingContactsListsTheUsersAmongThem() throws Exception {
    // Maps the number to user 2001; it is the same number the Contacts provider below returns.
    mApi.friends.phones.put("13800000001", "2001");
    // Registered under the contacts authority, so the app's contact queries reach Contacts below.
    ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Contacts());
    // READ_CONTACTS is granted before the page opens, so the app can read the contacts when allow
    // is tapped.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

    AddFriendActivity addFriend = openAddFriend();
    waitFor(() -> addFriend.findViewById(R.id.allow_btn) != null);
    addFriend.findViewById(R.id.allow_btn).performClick();
    waitFor(() -> !mApi.friends.matchedContacts.isEmpty());
    // matchedContacts holds one list of contact maps for each match request; this reads the mobile
    // of the first contact in the first request.
    assertEquals("13800000001", mApi.friends.matchedContacts.get(0).get(0).get("mobile"));

    // The allow click only records the intent for ContactsListActivity; the test builds it into a
    // running activity itself.
    Intent next = shadowOf(addFriend).getNextStartedActivity();
    assertEquals(ContactsListActivity.class.getName(), next.getComponent().getClassName());
    Activity contacts = Robolectric.buildActivity(ContactsListActivity.class, next).setup().get();
    waitFor(() -> shows(contacts.getWindow().getDecorView(), "anna"));
  }

  /** The job: with QQ signed in, its row lists the QQ friends who use the app. */
  @Test
  public void theQqRowListsQqFriendsWhoUseTheApp() throws Exception {
    // The QQ open id qq-open-1 maps to the app user 2001; the same open id is saved as the
    // signed-in QQ account on the next line.
    mApi.friends.qqFriends.put("qq-open-1", Arrays.asList("2001"));
    new TencentPlatform(RuntimeEnvironment.getApplication()).save("qq-token", "qq-open-1", "3600");

    AddFriendActivity addFriend = openAddFriend();
    waitFor(() -> find(addFriend.getWindow().getDecorView(), addFriend.getString(R.string.qq_friends)) != null);
    View row = find(addFriend.getWindow().getDecorView(), addFriend.getString(R.string.qq_friends));
    // Climbs from the label up to its row, the ancestor with id container, which is the view the
    // test clicks.
    while (row.getId() != R.id.container) {
      row = (View) row.getParent();
    }
    row.performClick();

    Intent next = shadowOf(addFriend).getNextStartedActivity();
    assertEquals(PlatformFriendsActivity.class.getName(), next.getComponent().getClassName());
    Activity friends = Robolectric.buildActivity(PlatformFriendsActivity.class, next).setup().get();
    waitFor(() -> shows(friends.getWindow().getDecorView(), "anna"));
  }

  private static AddFriendActivity openAddFriend() {
    // A bare activity to start search from; startSearchActivity only records the intent on it,
    // which is then built into SearchActivity.
    Activity page = Robolectric.buildActivity(Activity.class).setup().get();
    ImplRegistry.getInstance(SearchPlugin.class).startSearchActivity(page);
    SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
        shadowOf(page).getNextStartedActivity()).setup().get();
    search.findViewById(R.id.right_btn).performClick();
    Intent next = shadowOf(search).getNextStartedActivity();
    // Fails if the right button started nothing.
    assertNotNull(next);
    return Robolectric.buildActivity(AddFriendActivity.class, next).setup().get();
  }

  /** The phone's contacts: one with a number. */
  public static final class Contacts extends ContentProvider {
    @Override
    public boolean onCreate() {
      return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
      // Returns the same single row for any uri, selection or order, putting the name and number
      // into the first two columns of the requested projection.
      MatrixCursor cursor = new MatrixCursor(projection);
      cursor.addRow(new Object[] {"Anna", "13800000001"});
      return cursor;
    }

    @Override
    public String getType(Uri uri) {
      return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
      return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
      return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  private static boolean shows(View view, String text) {
    return find(view, text) != null;
  }

  /**
   * Depth first, returns the first TextView whose text equals the given text; contentEquals
   * compares the characters of any CharSequence, so a styled text still matches.
   */
  private static TextView find(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return (TextView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        TextView found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Polls for up to 10 s. Each round checks the condition, fails with "timed out" once the
   * deadline has passed, sleeps 20 ms, then idles the main looper so posted UI work runs before
   * the next check.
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
