package com.velbeno.gifshow.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.tencent.tauth.Tencent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.account.ShareWording;
import com.velbeno.gifshow.fragment.SharePlatformDialogFragment;
import com.velbeno.gifshow.gamelive.UiWait;
import com.velbeno.gifshow.login.Screens;
import com.velbeno.gifshow.profile.activity.UserProfileActivity;
import com.velbeno.gifshow.profile.avatar.ProfileFragment;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.gifshow.util.UserNameFormatter;
import com.velbeno.gifshow.util.config.ConfigHelper;
import com.velbeno.plugin.share.TencentShare;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Another user's profile opened from its link, signed in as 1001, against the API and QQ stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class OtherProfileTest {
  private TestApi mApi;

  @Before
  public void setUp() throws Exception {
    mApi = TestApi.start(RuntimeEnvironment.getApplication());
    mApi.server.addUser("1001", "me");
    ApiStubServer.Session session = mApi.server.login("1001");
    GifshowApplication.currentUser.startEdit().setId("1001").setName("me").setToken(session.token)
        .setTokenClientSalt(session.clientSalt).commitChanges();
    mApi.server.addUser("2001", "anna");
  }

  @After
  public void tearDown() {
    Tencent.sQQInstalled = false;
    Tencent.sSharedParams.clear();
    mApi.stop();
  }

  /** The job: a long press on her avatar offers the blacklist; choosing it blocks her on the server. */
  @Test
  public void theAvatarMenuBlocksHer() throws Exception {
    UserProfileActivity profile = open("ksgz://profile/2001");
    ProfileFragment fragment = (ProfileFragment) profile.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    fragment.headerView.findViewById(R.id.avatar).performLongClick();
    Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.add_blacklist));
    UiWait.until(() -> mApi.profiles.isBlocked("1001", "2001"));
  }

  /** The job: with the server's alias switch on, her avatar menu sets the name I know her by. */
  @Test
  public void theAvatarMenuSetsHerAlias() throws Exception {
    mApi.friends.startupConfig.put("enableRelationAlias", true);
    ConfigHelper.refreshConfig();
    UiWait.until(AppPreferences::isEnableRelationAlias);
    UserProfileActivity profile = open("ksgz://profile/2001");
    ProfileFragment fragment = (ProfileFragment) profile.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    fragment.headerView.findViewById(R.id.avatar).performLongClick();
    Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), profile.getString(R.string.setting_alias_profile_action));
    Dialog aliasDialog = ShadowDialog.getLatestDialog();
    for (View input : aliasDialog.getWindow().getDecorView().getFocusables(View.FOCUS_FORWARD)) {
      if (input instanceof EditText) {
        ((EditText) input).setText("Annie");
      }
    }
    aliasDialog.findViewById(R.id.positive_button).performClick();
    UiWait.until(() -> "Annie".equals(UserNameFormatter.format("2001", "anna")));
    assertEquals("Annie", mApi.profiles.aliases.get("1001").get("2001"));
  }

  /**
   * The job: the profile's share button, QQ friends: QQ gets her profile's link as the server gave it,
   * with her picture, the server's default one (she uploaded none), loaded into the shared file
   * (decoded by the platform's decoder, hence native graphics).
   */
  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void sharingTheProfileToQqSendsItsLink() throws Exception {
    PackageInfo qq = new PackageInfo();
    qq.packageName = TencentShare.QQ_PACKAGE_NAME;
    qq.versionCode = 200;
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
    Tencent.sQQInstalled = true;

    UserProfileActivity profile = open("ksgz://profile/2001");
    profile.findViewById(R.id.share_profile_btn).performClick();
    UiWait.until(() -> UiWait.fragment(profile.getSupportFragmentManager(), SharePlatformDialogFragment.class) != null);
    View panel = ((SharePlatformDialogFragment) UiWait.fragment(profile.getSupportFragmentManager(),
        SharePlatformDialogFragment.class)).getDialog().getWindow().getDecorView();
    UiWait.until(() -> UiWait.shows(panel, profile.getString(R.string.qq_friends)));
    // the panel's links come with the server's share info (a tap before it shares the app's own link)
    UiWait.until(() -> !ShareWording.getShareIdParams().isEmpty());
    Screens.clickText(panel, profile.getString(R.string.qq_friends));

    UiWait.until(() -> !Tencent.sSharedParams.isEmpty());
    Bundle shared = Tencent.sSharedParams.get(0);
    assertEquals("http://" + mApi.host() + "/profile/2001", shared.getString("targetUrl"));
    assertEquals(0, shared.getInt("cflag"));
    assertEquals("http://" + mApi.host() + ApiStubServer.DEFAULT_AVATAR, shared.getString("imageUrl"));
    byte[] served = mApi.server.images.get(ApiStubServer.DEFAULT_AVATAR);
    int colour = BitmapFactory.decodeByteArray(served, 0, served.length).getPixel(32, 32);
    Bitmap file = BitmapFactory.decodeFile(shared.getString("imageLocalUrl"));
    int pixel = file.getPixel(file.getWidth() / 2, file.getHeight() / 2);
    assertEquals(Color.red(colour), Color.red(pixel), 8);
    assertEquals(Color.green(colour), Color.green(pixel), 8);
    assertEquals(Color.blue(colour), Color.blue(pixel), 8);
  }

  /** The job: her game review tab lists her reviews from the server, each with its game. */
  @Test
  @Config(qualifiers = "h1600dp") // a screen tall enough to show a row below her header
  public void herGameReviewTabListsHerReviews() throws Exception {
    mApi.server.gameZone.addGame("1", "Arena Five", "moba");
    mApi.reviews.addReview("1", "2001", "Worth it", "Short matches and fair heroes", 4);
    UserProfileActivity profile = open("ksgz://profile/2001");
    ProfileFragment fragment = (ProfileFragment) profile.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    fragment.headerView.findViewById(R.id.game_review_button_other).performClick();

    UiWait.until(() -> UiWait.shows(fragment.getView(), "Short matches and fair heroes")
        && UiWait.shows(fragment.getView(), "Arena Five"));
    assertEquals("2001", mApi.server.requests.stream().filter(r -> r.path.endsWith("/api/review/profile"))
        .reduce((first, second) -> second).get().param("userId"));
  }

  /** Opens the profile at the link the way the app's links do and waits until it shows her. */
  private static UserProfileActivity open(String link) throws Exception {
    UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    UiWait.until(() -> profile.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ProfileFragment);
    ProfileFragment fragment = (ProfileFragment) profile.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    UiWait.until(() -> "anna".contentEquals(((TextView) fragment.headerView.findViewById(R.id.user_name)).getText()));
    return profile;
  }
}
