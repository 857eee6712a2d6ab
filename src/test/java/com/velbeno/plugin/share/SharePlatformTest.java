package com.velbeno.plugin.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.tencent.tauth.Tencent;
import com.velbeno.gifshow.account.ShareWording;
import com.velbeno.gifshow.account.kwaitoken.KwaiTokenShareDialog;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.detail.DetailScreens;
import com.velbeno.gifshow.fragment.SharePanelDialog;
import com.velbeno.gifshow.fragment.SharePlatformDialogFragment;
import com.velbeno.gifshow.gamelive.UiWait;
import com.velbeno.gifshow.login.Screens;
import com.velbeno.gifshow.profile.activity.UserProfileActivity;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.gifshow.stub.FeedStubHandlers;
import com.velbeno.gifshow.util.config.ConfigHelper;
import com.velbeno.livestream.stub.LiveStreamStubServer;
import com.velbeno.plugin.live.LivePlayFragment;
import com.velbeno.plugin.live.LiveRooms;

import java.io.File;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Shares from their screens' share panels to QQ, through the QQ stand-in (QQ taken as installed),
 * worded as the server words them.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePlatformTest {
  private TestApi mApi;

  @Before
  public void setUp() throws Exception {
    mApi = TestApi.start(RuntimeEnvironment.getApplication());
    PackageInfo qq = new PackageInfo();
    qq.packageName = TencentShare.QQ_PACKAGE_NAME;
    qq.versionCode = 200;
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
    Tencent.sQQInstalled = true;
  }

  @After
  public void tearDown() {
    Tencent.sQQInstalled = false;
    Tencent.sSharedParams.clear();
    mApi.stop();
  }

  /**
   * The job: a photo's detail, its share button, Qzone: QQ gets the photo's link for the zone and
   * the title, as the server words them for the zone.
   */
  @Test
  public void aPhotoSharedToQzoneFromItsDetail() throws Exception {
    DetailScreens.login(mApi, "104", "fan");
    DetailScreens screens = DetailScreens.openFromHomeFeed(mApi, 0);
    Map<String, Object> photo = mApi.feeds.photos.get(0);
    screens.detail.slidePlayViewPager.getCurrentFragment().getView().findViewById(R.id.forward_icon).performClick();

    pickWorded(screens.detail, SharePanelDialog.class, screens.detail.getString(R.string.qzone));
    UiWait.until(() -> !Tencent.sSharedParams.isEmpty());
    assertEquals(1, Tencent.sSharedParams.get(0).getInt("cflag"));
    String link = Tencent.sSharedParams.get(0).getString("targetUrl");
    assertEquals(link, photo.get("photo_id"), Uri.parse(link).getQueryParameter("photoId"));
    assertEquals("share_qzone", Uri.parse(link).getQueryParameter("cc"));
    assertEquals("video 1", Tencent.sSharedParams.get(0).getString("title"));
    assertEquals(photo.get("photo_id"), sharedFor(FeedStubHandlers.SHARE_PHOTO).param("photoId"));
  }

  /**
   * The job: a live room's share button, Qzone: QQ gets the live's link and its cover thumbnail as
   * loaded from the stand-in (decoded by the platform's decoder, hence native graphics).
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void aLiveSharedToQzoneFromItsRoom() throws Exception {
    DetailScreens.login(mApi, "104", "fan");
    LiveStreamStubServer live = new LiveStreamStubServer();
    live.start(0);
    mApi.live.liveServer = live.address();
    try {
      LivePlayFragment room = LiveRooms.openRoom(mApi, live);
      room.getView().findViewById(R.id.live_share).performClick();
      pickWorded(room.getActivity(), SharePanelDialog.class, room.getString(R.string.qzone));
      UiWait.until(() -> !Tencent.sSharedParams.isEmpty());
      Map<String, Object> item = mApi.feeds.photos.get(mApi.feeds.photos.size() - 1);
      assertEquals(1, Tencent.sSharedParams.get(0).getInt("cflag"));
      assertEquals("http://" + mApi.host() + "/live/" + item.get("liveStreamId") + "?userId=103&photoId=" + item.get("photo_id")
          + "&cc=share_qzone", Tencent.sSharedParams.get(0).getString("targetUrl"));
      assertEquals("live of player3", Tencent.sSharedParams.get(0).getString("title"));
      assertEquals("103", sharedFor(FeedStubHandlers.SHARE_LIVE).param("authorId"));
      File cover = new File(Tencent.sSharedParams.get(0).getString("imageLocalUrl"));
      assertEquals(item.get("liveStreamId") + ".jpg", cover.getName());
      assertTrue(cover.length() > 0);
    } finally {
      live.stop();
    }
  }

  /**
   * The job: with the config's QQ share type 1 a profile goes to QQ by token: the token share dialog
   * shows the server's token message for the profile's link; next copies it for pasting into QQ.
   */
  @Test
  public void aProfileSharedToQqByTokenCopiesTheServersToken() throws Exception {
    DetailScreens.login(mApi, "1001", "me");
    mApi.server.addUser("2001", "anna");
    mApi.friends.startupConfig.put("qqShareType", 1);
    ConfigHelper.refreshConfig();
    UiWait.until(() -> AppPreferences.getQqShareType() == 1);

    UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse("ksgz://profile/2001"))).setup().get();
    UiWait.until(() -> profile.findViewById(R.id.share_profile_btn) != null);
    profile.findViewById(R.id.share_profile_btn).performClick();
    pick(profile, SharePlatformDialogFragment.class, profile.getString(R.string.qq_friends));

    View dialog = pick(profile, KwaiTokenShareDialog.class, null);
    UiWait.until(() -> ((TextView) dialog.findViewById(R.id.content)).getText().toString().startsWith("Open the app"));
    assertEquals("ksgz://profile/2001", mApi.profiles.tokenSharedUris.get(0));
    dialog.findViewById(R.id.next).performClick();
    ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals(((TextView) dialog.findViewById(R.id.content)).getText() + "Get the app at http://" + mApi.host()
        + "/download", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
  }

  /** As pick, once the share panel's wording has come from the server (a tap before it shares the app's own). */
  private static void pickWorded(FragmentActivity screen, Class<? extends DialogFragment> type, String text) throws Exception {
    pick(screen, type, null);
    UiWait.until(() -> !ShareWording.getShareIdParams().isEmpty());
    pick(screen, type, text);
  }

  /** The share wording request the stand-in received at path. */
  private ApiStubServer.Request sharedFor(String path) {
    return mApi.server.requests.stream().filter(r -> r.path.equals(path)).findFirst().get();
  }

  /** The window of the dialog of that class the screen showed; clicks the row showing text (if given) in it. */
  private static View pick(FragmentActivity screen, Class<? extends DialogFragment> type, String text) throws Exception {
    UiWait.until(() -> UiWait.fragment(screen.getSupportFragmentManager(), type) != null);
    View window = ((DialogFragment) UiWait.fragment(screen.getSupportFragmentManager(), type)).getDialog().getWindow().getDecorView();
    if (text != null) {
      UiWait.until(() -> UiWait.shows(window, text));
      Screens.clickText(window, text);
    }
    return window;
  }
}
