package com.velbeno.gifshow.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velbeno.gifshow.TestApi;
import com.velbeno.gifshow.profile.activity.UserProfileActivity;
import com.velbeno.gifshow.push.model.PushMessageData;
import com.velbeno.gifshow.push.xiaomi.XiaomiPushChannel;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Push as the app's start sets it up (PushInitModule): the vendor SDK stand-ins hand messages and
 * tokens to the app's receivers; acks and tokens go to the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

  private Application mApp;
  private TestApi mApi;

  @Before
  public void setUp() throws Exception {
    mApp = RuntimeEnvironment.getApplication();
    mApi = TestApi.start(mApp);
  }

  @After
  public void tearDown() {
    mApi.stop();
  }

  private static String message(String id, String uri) {
    return "{\"push_msg_id\":\"" + id + "\",\"title\":\"Live now\",\"body\":\"Your streamer is live\","
        + "\"uri\":\"" + uri + "\",\"push_back\":\"back-" + id + "\"}";
  }

  private List<Notification> notifications() {
    ShadowLooper.idleMainLooper();
    return shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
  }

  /** Waits (real time: the API calls run on their own threads) for what the server got. */
  private List<Map<String, String>> awaitPosted(String kind, int count) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 5000;
    while (mApi.server.posted(kind).size() < count && System.currentTimeMillis() < deadline) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
    }
    return mApi.server.posted(kind);
  }

  /** The job: a message arrives, is shown, and its notification opens the linked screen. */
  @Test
  public void arrivedMessageIsShownAndItsNotificationOpensTheLinkedScreen() throws Exception {
    mApi.server.addUser("42", "Streamer");
    MiPushClient.deliverMessage(mApp, message("m1", "ksgz://profile/42"), false);

    Notification notification = notifications().get(0);
    assertEquals("Live now", notification.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Your streamer is live", notification.extras.getString(Notification.EXTRA_TEXT));
    assertEquals("back-m1", awaitPosted("push_arrive", 1).get(0).get("push_back"));

    Intent open = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(UserProfileActivity.class.getName(), open.getComponent().getClassName());
    assertEquals(Uri.parse("ksgz://profile/42"), open.getData());
    // the tap: the screen is created and reports the click with the message's push_back
    Robolectric.buildActivity(UserProfileActivity.class, open).create();
    assertEquals("back-m1", awaitPosted("push_click", 1).get(0).get("push_back"));
  }

  /** The job: the SDK's token is bound at the server and kept until its interval passes. */
  @Test
  public void sdkTokenIsBoundAndKeptUntilTheIntervalPasses() throws Exception {
    // what PushInitModule does on each application create
    assertTrue(new XiaomiPushChannel().isAvailable(mApp));
    awaitPosted("push_token", 1);
    awaitStored("xiaomi");
    // the start registers as well: the token kept is one the server bound
    String token = PushPreferences.getInstance(mApp).getProviderTokens().get("xiaomi");
    List<String> bound = new ArrayList<>();
    for (Map<String, String> posted : mApi.server.posted("push_token")) {
      bound.add(posted.get(String.valueOf(PushChannel.XIAOMI.mType)));
    }
    assertTrue(bound.toString(), bound.contains(token));
    assertEquals(String.valueOf(24L * 3600 * 1000), PushPreferences.getInstance(mApp).getString("push_register_interval_string", ""));

    // the same token within the interval is not bound again; a new one is
    String type = String.valueOf(PushChannel.XIAOMI.mType);
    int before = mApi.server.posted("push_token").size();
    PushManager manager = PushManager.Holder.getInstance();
    manager.registerToken(PushChannel.XIAOMI, token, false);
    manager.registerToken(PushChannel.XIAOMI, "other", false);
    List<Map<String, String>> posted = awaitPosted("push_token", before + 1);
    assertEquals(posted.toString(), before + 1, posted.size());
    assertEquals("other", posted.get(before).get(type));
  }

  private void awaitStored(String provider) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 5000;
    while (PushPreferences.getInstance(mApp).getProviderTokens().get(provider) == null && System.currentTimeMillis() < deadline) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(20);
    }
  }

  /** The job: the push process's settings are served to the app's process by PushProvider. */
  @Test
  public void settingsWrittenOutsideThePushProcessAreServedByTheProvider() {
    assertEquals("none", PushProvider.getString(mApp, "k", "none"));
    PushProvider.putString(mApp, "k", "v1");
    assertEquals("v1", PushProvider.getString(mApp, "k", "none"));
    assertEquals("v1", PushPreferences.getInstance(mApp).prefs.getString("k", null));
    // a null value removes the key; a delete needs a selection
    PushProvider.putString(mApp, "k", null);
    assertEquals("none", PushProvider.getString(mApp, "k", "none"));
    PushProvider.putString(mApp, "k", "v2");
    Uri keyUri = Uri.parse("content://PUSH_PROVIDER." + mApp.getPackageName()).buildUpon().appendQueryParameter("key", "k").build();
    assertEquals(0, mApp.getContentResolver().delete(keyUri, null, null));
    assertEquals(1, mApp.getContentResolver().delete(keyUri, "", null));
    assertEquals("none", PushProvider.getString(mApp, "k", "none"));
  }

  @Test
  public void repeatedMessageIsReportedButNotShownAgainAndOnlyTenIdsAreRemembered() throws Exception {
    MiPushClient.deliverMessage(mApp, message("k0", "ksgz://home"), false);
    MiPushClient.deliverMessage(mApp, message("k0", "ksgz://home"), false);
    assertEquals(1, notifications().size());
    assertEquals(2, awaitPosted("push_arrive", 2).size());

    for (int i = 1; i < 11; i++) {
      MiPushClient.deliverMessage(mApp, message("k" + i, "ksgz://home"), false);
    }
    ShadowLooper.idleMainLooper();
    List<String> ids = PushPreferences.getInstance(mApp).getUniqueIds();
    assertEquals(10, ids.size());
    assertEquals("k1", ids.get(0));
    // the forgotten first message shows again
    ((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    MiPushClient.deliverMessage(mApp, message("k0", "ksgz://home"), false);
    assertEquals(1, notifications().size());
  }

  @Test
  public void clickedMessageStartsItsScreenWithoutNotification() {
    MiPushClient.deliverMessage(mApp, message("m3", "ksgz://profile/42"), true);

    assertTrue(notifications().isEmpty());
    Intent started = shadowOf(mApp).getNextStartedActivity();
    while (started != null && started.getData() == null) {
      started = shadowOf(mApp).getNextStartedActivity();
    }
    assertEquals(Uri.parse("ksgz://profile/42"), started.getData());
    assertEquals("m3", started.getStringExtra("message_id"));
    assertTrue(started.getBooleanExtra("kwai_from_push", false));
  }

  @Test
  public void titleAndBodyComeFromNestedContentAndMalformedMessagesAreDropped() {
    PushManager manager = PushManager.Holder.getInstance();
    PushMessageData nested = manager.parsePushMessage(
        "{\"push_msg_id\":\"n\",\"push_notification\":{\"title\":\"T\",\"body\":\"B\"}}");
    assertEquals("T", nested.mTitle);
    assertEquals("B", nested.mBody);
    assertNull(manager.parsePushMessage("{not json"));

    MiPushClient.deliverMessage(mApp, "{\"push_msg_id\":\"e\",\"push_back\":\"back-e\"}", false);
    assertTrue(notifications().isEmpty());
  }
}
