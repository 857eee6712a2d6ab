/*
 * Drives SettingsActivity under Robolectric against TestApi, a stub API started before each test
 * and stopped after it. Each test seeds the stub's state first (users, an offered version, blocks,
 * SIM cards, privacy flags, notice configs, live authority) and only then builds the page. It
 * clicks a row through the Screens helpers and waits with Screens.await for the stub's state or
 * the UI to change, since results arrive asynchronously. switchOf finds a switch row by its title
 * on the privacy and push pages.
 */
package com.velbeno.gifshow.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.TestGifshowApplication;
import com.velbeno.gifshow.freetraffic.FreeTrafficManager;
import com.velbeno.gifshow.login.Screens;
import com.velbeno.gifshow.profile.activity.MyProfileActivity;
import com.velbeno.gifshow.reminder.ReminderActivity;
import com.velbeno.gifshow.stub.WebStubServer;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.gifshow.widget.SlipSwitchButton;
import com.kwai.livepartner.live.activity.LivePartnerHomeActivity;

import java.io.File;
import java.util.Collections;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** The settings page's rows, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
  /**
   * Gives access to the stub's parts (login, settings, profiles, server) that the tests seed and
   * inspect.
   */
  private TestApi mApi;

  @Before
  public void setUp() throws Exception {
    // A new instance for every test, stopped in tearDown.
    mApi = TestApi.start(RuntimeEnvironment.getApplication());
  }

  @After
  public void tearDown() {
    mApi.stop();
  }

  /** The logout row's confirmation logs the user out and closes the page. */
  @Test
  public void logoutRowLogsOut() {
    mApi.login.addPhoneUser("+86", "13800000002", null, "Bea");
    // Logging in needs the phone user registered on the stub first, under the same number.
    Screens.logIn(mApi, "13800000002");
    Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    // The row's label is the same string as the dialog's confirm button, so the same text is
    // clicked twice: first on the page, then inside the latest dialog's decor view.
    Screens.clickText(settings, settings.getString(R.string.ok_for_logout));
    Screens.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.ok_for_logout));
    assertFalse(GifshowApplication.currentUser.isLogined());
    assertTrue(settings.isFinishing());
  }

  /** The upgrade row asks the server, shows the version it offers and downloads it to a file. */
  @Test
  public void upgradeRowShowsAndDownloadsTheOfferedVersion() throws Exception {
    WebStubServer web = new WebStubServer();
    web.start(0);
    // The offered URL adds /pages in front of the path given to putPage.
    web.putPage("/app.apk", "apk body");
    mApi.settings.offerVersion("9.9.9", 999999, "New version", "Faster", "http://" + web.host() + "/pages/app.apk");
    Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    Screens.clickText(settings, settings.getString(R.string.check_upgrade));
    // The upgrade check answers asynchronously, so the test waits for a dialog that is showing.
    Screens.await("the upgrade dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals("New version", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());

    assertTrue(dialog.findViewById(R.id.tv_upgrade_now).performClick());
    // Clicking upgrade should put the file in the public Downloads directory; the wait ends once
    // exactly one .apk is there.
    File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    Screens.await("the download", () -> {
      File[] files = downloads.listFiles((dir, name) -> name.endsWith(".apk"));
      return files != null && files.length == 1;
    });
    File[] files = downloads.listFiles((dir, name) -> name.endsWith(".apk"));
    // The downloaded bytes must equal the body the web stub served.
    assertEquals("apk body", new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8));
    web.stop();
  }

  /** The blacklist row lists the users the account blocked; a row's button unblocks its user. */
  @Test
  public void blacklistRowListsAndUnblocks() {
    // addPhoneUser returns the new user's fields; its user_id is the account the block is recorded
    // under.
    String me = (String) mApi.login.addPhoneUser("+86", "13800000005", null, "Dee").get("user_id");
    Screens.logIn(mApi, "13800000005");
    mApi.server.addUser("501", "Spammer");
    mApi.profiles.block(me, "501");
    Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    Screens.clickText(settings, settings.getString(R.string.black_list));
    Activity blacklist = Screens.open(settings, BlacklistActivity.class);
    // The list loads asynchronously; the wait needs the name view to exist and to show the blocked
    // user.
    Screens.await("the list", () -> blacklist.findViewById(R.id.name) != null
        && "Spammer".equals(((TextView) blacklist.findViewById(R.id.name)).getText().toString()));
    Screens.click(blacklist, R.id.cancel_blockuser);
    // Success is read back from the stub rather than from the list.
    Screens.await("the unblock", () -> !mApi.profiles.isBlocked(me, "501"));
  }

  /** The cache row empties the video cache. */
  @Test
  public void cacheRowClearsTheCache() throws Exception {
    File cached = new File(GifshowApplication.videoCacheDir, "clip.cache");
    // The cache directory is created first, so the write cannot fail on a missing parent.
    cached.getParentFile().mkdirs();
    Files.write(cached.toPath(), "video".getBytes(StandardCharsets.UTF_8));
    Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    // cache_size is a view inside the row; the loop climbs its parents until it reaches a
    // clickable one, which is taken to be the row.
    View row = settings.findViewById(R.id.cache_size);
    while (!row.isClickable()) {
      row = (View) row.getParent();
    }
    assertTrue(row.performClick());
    // Clearing runs asynchronously, so the test waits until the seeded file is gone.
    Screens.await("the cache to empty", () -> !cached.exists());
  }

  /**
   * The free-traffic row asks the server for the SIM's state; a SIM with a K card is told to
   * activate it, and once activated the app's requests carry the free-traffic type.
   */
  @Test
  public void freeTrafficRowActivatesTheSimsKcard() {
    // The test app's SIM IMSI is marked on the stub as having a K card; only building the page is
    // needed, with no click, for the check and activation to run.
    mApi.settings.kcardSims.add(TestGifshowApplication.SIM_IMSI);
    Robolectric.buildActivity(SettingsActivity.class).setup();
    Screens.await("the activation", () -> FreeTrafficManager.getInstance().isFreeTrafficOn());
    // The stub must have activated exactly this one IMSI.
    assertEquals(Collections.singletonList(TestGifshowApplication.SIM_IMSI), mApi.settings.activatedImsis);
    assertEquals("kcard", FreeTrafficManager.getInstance().getFtt());
  }

  /** The feedback row opens the feedback web page. */
  @Test
  public void feedbackRowOpensTheFeedbackPage() {
    Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    Screens.clickText(settings, settings.getString(R.string.setting_feedback));
    Intent page = Screens.started(settings, WebViewActivity.class);
    // The extras' string form is searched, so the test does not depend on which extra key holds
    // the URL.
    assertTrue(page.toString(), String.valueOf(page.getExtras()).contains("feedback/index.html"));
  }

  /** The rows that open a page (profile, privacy, push, live, reminders, agreement, rating) start it. */
  @Test
  public void pageRowsOpenTheirPages() {
    mApi.login.addPhoneUser("+86", "13800000008", null, "Gus");
    Screens.logIn(mApi, "13800000008");
    // All rows are clicked in turn on this one settings activity, and each row's started activity
    // is checked before the next click.
    Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    // The profile row shows the logged-in user's name.
    Screens.clickText(settings, "Gus");
    Screens.open(settings, MyProfileActivity.class);
    Screens.clickText(settings, settings.getString(R.string.private_settings));
    Screens.started(settings, PrivateSettingsActivity.class);
    Screens.clickText(settings, settings.getString(R.string.push_settings));
    Screens.started(settings, PushSettingsActivity.class);
    Screens.clickText(settings, settings.getString(R.string.setting_live));
    Screens.open(settings, LiveSettingsActivity.class);
    Screens.clickText(settings, settings.getString(R.string.reminder));
    Screens.open(settings, ReminderActivity.class);
    Screens.clickText(settings, settings.getString(R.string.user_agreement));
    Intent agreement = Screens.started(settings, WebViewActivity.class);
    assertTrue(agreement.toString(), String.valueOf(agreement.getExtras()).contains("ks://protocol"));
    Screens.clickText(settings, settings.getString(R.string.rating_me));
    // The rating row starts an intent with a market URI rather than an app activity, so it is
    // taken from the shadow's queue of started activities and checked by its data.
    Intent market = shadowOf(settings).getNextStartedActivity();
    assertEquals("market://details?id=" + settings.getPackageName(), String.valueOf(market.getData()));
  }

  /** The privacy page shows the switches as the server holds them. */
  @Test
  public void privateSettingsShowTheServersState() {
    // privacy_user is set true; private_location is left unset and must show off.
    mApi.settings.privacy.put("privacy_user", true);
    Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    Screens.clickText(settings, settings.getString(R.string.private_settings));
    Activity privacy = Screens.open(settings, PrivateSettingsActivity.class);
    // The switches appear only after the page loads the server's state.
    Screens.await("the switches", () -> switchOf(privacy, privacy.getString(R.string.private_user)) != null);
    assertTrue(switchOf(privacy, privacy.getString(R.string.private_user)).getSwitch());
    assertFalse(switchOf(privacy, privacy.getString(R.string.private_location)).getSwitch());
  }

  /** A message-notice switch on the push page turns that notice off on the server. */
  @Test
  public void pushSettingsSwitchTurnsANoticeOff() {
    mApi.settings.addNoticeConfig("comment", "Comments", true);
    Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    Screens.clickText(settings, settings.getString(R.string.push_settings));
    Activity push = Screens.open(settings, PushSettingsActivity.class);
    Screens.await("the notice", () -> switchOf(push, "Comments") != null);
    SlipSwitchButton comments = switchOf(push, "Comments");
    // The notice was seeded enabled, so the switch must start on before it is clicked.
    assertTrue(comments.getSwitch());
    comments.performClick();
    // Integer.valueOf(0).equals keeps the check from unboxing a null while the stub's status has
    // not changed yet.
    Screens.await("the notice off", () -> Integer.valueOf(0).equals(mApi.settings.noticeConfigs.get("comment").get("status")));
  }

  /** The live row asks the server for the account's live authority and opens the streamer's home. */
  @Test
  public void liveAuthRowOpensThePushHome() {
    mApi.login.addPhoneUser("+86", "13800000009", null, "Hal");
    Screens.logIn(mApi, "13800000009");
    // With AVAILABLE authority, the live entry row must open the streamer's home.
    mApi.settings.liveAuthStatus = "AVAILABLE";
    Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    Screens.clickText(settings, settings.getString(R.string.live_start_entry));
    Screens.open(settings, LivePartnerHomeActivity.class);
  }

  /** The switch in the row titled {@code title}, or null while the row isn't shown. */
  private static SlipSwitchButton switchOf(Activity page, String title) {
    java.util.ArrayList<View> titles = new java.util.ArrayList<>();
    // Collects every view whose text contains the title, ignoring case.
    page.getWindow().getDecorView().findViewsWithText(titles, title, View.FIND_VIEWS_WITH_TEXT);
    for (View name : titles) {
      View row = (View) name.getParent();
      // From each view's parent, climb to the nearest ancestor that holds a switch_btn, stopping
      // at the root.
      while (row.findViewById(R.id.switch_btn) == null && row.getParent() instanceof View) {
        row = (View) row.getParent();
      }
      // Only a title view with the switch_name_tv id counts, so other views showing the same text
      // are skipped.
      if (name.getId() == R.id.switch_name_tv && row.findViewById(R.id.switch_btn) != null) {
        return row.findViewById(R.id.switch_btn);
      }
    }
    // null while no row matches, which lets await keep waiting.
    return null;
  }
}
