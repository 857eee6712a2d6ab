/*
 * Drives the my-profile screens from the home activity as user 1001, with the API stub server
 * holding users, follows, photos and avatars. setUp registers and logs in 1001 on the server and
 * writes that session into the app's current user, so the app's requests carry the server's token.
 * Robolectric only records activity starts, so each screen is built by hand from the intent found
 * by nextStarted. A flow across screens is chained by building each started activity, acting in
 * it, then passing its result back to the starter with receiveResult.
 */
package com.velbeno.gifshow.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.AlbumCacheTest;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.gamelive.UiWait;
import com.velbeno.gifshow.activity.UserInfoEditActivity;
import com.velbeno.gifshow.activity.record.MediaSelectorActivity;
import com.velbeno.gifshow.activity.record.PhotoPreviewActivity;
import com.velbeno.gifshow.profile.activity.AvatarActivity;
import com.velbeno.gifshow.profile.activity.MyProfileActivity;
import com.velbeno.gifshow.profile.avatar.ProfileFragment;
import com.velbeno.gifshow.stub.ApiStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * My profile from home's profile button, signed in as 1001, against the API stand-in. Real graphics:
 * the image pipeline decodes into reused bitmaps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyProfileTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private TestApi mApi;

  @Before
  public void setUp() throws Exception {
    mApi = TestApi.start(RuntimeEnvironment.getApplication());
    mApi.server.addUser("1001", "me");
    ApiStubServer.Session session = mApi.server.login("1001");
    // The token and client salt are copied from the session the server issued, so the server
    // accepts the app's calls as 1001.
    GifshowApplication.currentUser.startEdit().setId("1001").setName("me").setToken(session.token)
        .setTokenClientSalt(session.clientSalt).commitChanges();
  }

  @After
  public void tearDown() {
    mApi.stop();
  }

  /** The job: the avatar page's edit button picks a photo from the device, crops it and uploads it. */
  @Test
  public void aPickedAndCroppedPhotoBecomesMyAvatar() throws Exception {
    File photo = folder.newFile("me.png");
    try (FileOutputStream out = new FileOutputStream(photo)) {
      // An 800x800 PNG gives the selector and crop screens a real, decodable image.
      Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    // The static provider rows are shared, so they are reset to this single photo.
    AlbumCacheTest.MediaStoreProvider.rows.clear();
    AlbumCacheTest.MediaStoreProvider.rows.add(new Object[] {1L, photo.getAbsolutePath(), 100L, 100L});
    Robolectric.setupContentProvider(AlbumCacheTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE);

    MyProfileActivity profile = openMyProfile();
    final ProfileFragment fragment = (ProfileFragment) profile.getSupportFragmentManager()
        .findFragmentById(R.id.fragment_container);
    // The avatar opens once the profile has loaded (a tap before that does nothing).
    UiWait.until(() -> fragment.profileParam.mUserProfile != null && fragment.headerView != null);
    // performClick returns true only when a click listener ran, so this also proves the avatar was
    // clickable by now.
    assertTrue(fragment.headerView.findViewById(R.id.avatar).performClick());
    // The start is posted to the main looper and is recorded only after the looper runs.
    ShadowLooper.idleMainLooper();
    AvatarActivity avatar = Robolectric.buildActivity(AvatarActivity.class, nextStarted(AvatarActivity.class)).setup().get();

    // inFragment looks inside the fragment because the activity's own title bar reuses the same
    // ids.
    inFragment(avatar, R.id.right_btn).performClick();
    ShadowLooper.idleMainLooper();
    Intent pick = nextStarted(MediaSelectorActivity.class);
    MediaSelectorActivity selector = Robolectric.buildActivity(MediaSelectorActivity.class, pick).setup().get();
    final GridView grid = selector.findViewById(R.id.grid);
    UiWait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
    // This clicks cell 0, the only photo in the provider.
    grid.performItemClick(null, 0, 0);
    // Robolectric does not deliver results across activities, so the selector's code and intent
    // are handed to the avatar activity here.
    shadowOf(avatar).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());

    Intent crop = nextStarted(PhotoPreviewActivity.class);
    PhotoPreviewActivity preview = Robolectric.buildActivity(PhotoPreviewActivity.class, crop).setup().get();
    inFragment(preview, R.id.right_tv).performClick();
    // The result code and intent are read only after the preview finishes, so they are final.
    UiWait.until(() -> preview.isFinishing());
    shadowOf(avatar).receiveResult(crop, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

    // The upload reaches the server first, keyed by user id.
    UiWait.until(() -> mApi.login.avatars.containsKey("1001"));
    // The test passes once the app's stored avatar equals the server's new headurl, meaning the
    // app took the uploaded avatar's address from the server.
    UiWait.until(() -> String.valueOf(mApi.server.users.get("1001").get("headurl"))
        .equals(GifshowApplication.currentUser.getAvatar()));
  }

  /**
   * The job: my profile from home shows the server's name and counts in its header, laid out on
   * screen, and its edit button opens the edit page.
   */
  @Test
  public void myHeaderShowsTheServersNameAndCountsAndTheEditButtonOpensTheEditPage() throws Exception {
    // The name is changed only on the server, so the header must show "Maya" rather than the
    // locally stored "me".
    mApi.server.users.get("1001").put("user_name", "Maya");
    mApi.server.addUser("2001", "anna");
    mApi.server.addUser("2002", "bob");
    // follows maps a user to the ids they follow. Here 2001 and 2002 follow 1001, and 1001 follows
    // 2001, so the header should show 2 followers and 1 following.
    mApi.profiles.follows.computeIfAbsent("2001", k -> new java.util.HashSet<>()).add("1001");
    mApi.profiles.follows.computeIfAbsent("2002", k -> new java.util.HashSet<>()).add("1001");
    mApi.profiles.follows.computeIfAbsent("1001", k -> new java.util.HashSet<>()).add("2001");

    MyProfileActivity profile = openMyProfile();
    final View header = ((ProfileFragment) profile.getSupportFragmentManager()
        .findFragmentById(R.id.fragment_container)).headerView;
    // The header fills in after the profile request returns, so each value is polled instead of
    // asserted once.
    UiWait.until(() -> onScreen(header.findViewById(R.id.user_name), "Maya"));
    UiWait.until(() -> onScreen(header.findViewById(R.id.followers_number), "2"));
    UiWait.until(() -> onScreen(header.findViewById(R.id.following_number), "1"));

    View edit = inFragment(profile, R.id.edit_info_btn);
    assertTrue(onScreen(edit, null));
    assertTrue(edit.performClick());
    nextStarted(UserInfoEditActivity.class);
  }

  /** Whether the view is laid out with a size and at least partly inside its window, showing the text if one is given. */
  static boolean onScreen(View view, String text) {
    // isShown requires every ancestor to be visible, and getGlobalVisibleRect is false when the
    // view is entirely clipped. contentEquals compares the text regardless of whether it is
    // styled.
    return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect())
        && (text == null || text.contentEquals(((TextView) view).getText()));
  }

  /** The job: my profile's tabs list the photos I liked (the first tab), then my public and my private photos. */
  @Test
  public void theTabsListMyLikesMyPhotosAndMyPrivatePhotos() throws Exception {
    mApi.server.addUser("2001", "anna");
    // The third argument marks the photo private, so "my diary" belongs only in the private tab.
    String liked = (String) mApi.profiles.addPhoto("2001", "her game", false).get("photo_id");
    mApi.profiles.like("1001", liked);
    String posted = (String) mApi.profiles.addPhoto("1001", "my trip", false).get("photo_id");
    String hidden = (String) mApi.profiles.addPhoto("1001", "my diary", true).get("photo_id");

    final ProfileFragment fragment = (ProfileFragment) openMyProfile().getSupportFragmentManager()
        .findFragmentById(R.id.fragment_container);
    // The first tab shown is likes, so only the photo 1001 liked from 2001 is expected.
    UiWait.until(() -> photoIds(fragment).equals(java.util.Arrays.asList(liked)));
    fragment.headerView.findViewById(R.id.portfolio_button).performClick();
    UiWait.until(() -> photoIds(fragment).equals(java.util.Arrays.asList(posted)));
    fragment.headerView.findViewById(R.id.private_button).performClick();
    UiWait.until(() -> photoIds(fragment).equals(java.util.Arrays.asList(hidden)));
  }

  private static java.util.List<String> photoIds(ProfileFragment fragment) {
    java.util.List<String> ids = new java.util.ArrayList<>();
    // Before a tab loads, the data source may be null, and the empty list keeps the wait polling.
    if (fragment.getDataSource() != null) {
      for (Object photo : fragment.getDataSource().getItems()) {
        ids.add(((com.velbeno.gifshow.entity.QPhoto) photo).getPhotoId());
      }
    }
    return ids;
  }

  /** A view of the screen's fragment (its activity's own title bar holds the same ids). */
  private static View inFragment(android.support.v4.app.FragmentActivity activity, int id) {
    return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView().findViewById(id);
  }

  private static MyProfileActivity openMyProfile() throws Exception {
    // Home is built with no intent, the same way the app's start screen opens.
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    home.findViewById(R.id.left_btn).performClick();
    Intent next = nextStarted(MyProfileActivity.class);
    return Robolectric.buildActivity(MyProfileActivity.class, next).setup().get();
  }

  /** The next activity the app started of that class (the start's permission requests come between). */
  private static Intent nextStarted(Class<? extends Activity> type) throws Exception {
    Intent[] intent = new Intent[1];
    // A one-slot array lets the lambda store the intent it found, because lambdas capture only
    // effectively final locals.
    UiWait.until(() -> (intent[0] = started(type)) != null);
    return intent[0];
  }

  /**
   * Each getNextStartedActivity call removes that intent from the queue. Any skipped intent,
   * whether it has no component or names another class, is lost for later calls. The result is
   * null once the queue is empty.
   */
  private static Intent started(Class<? extends Activity> type) {
    Intent intent;
    do {
      intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    } while (intent != null && (intent.getComponent() == null
        || !type.getName().equals(intent.getComponent().getClassName())));
    return intent;
  }
}
