package com.velbeno.gifshow.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velbeno.gifshow.push.callback.IntentFactory;
import com.velbeno.gifshow.push.callback.PushConfig;
import com.velbeno.gifshow.push.callback.PushListener;
import com.velbeno.gifshow.push.huawei.HuaweiChannel;
import com.velbeno.gifshow.push.model.PushMessageData;
import com.velbeno.gifshow.push.model.PushMessageDataDeserializer;
import com.velbeno.gifshow.push.model.PushRegisterResponse;
import com.velbeno.gifshow.push.oppo.OppoPushChannel;
import com.velbeno.gifshow.push.xiaomi.XiaomiPushChannel;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.PushReceiver;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push jobs through the app's receivers, PushManager, PushNotifier and PushProvider, with the vendor
 * SDK stand-ins delivering as the SDKs do. The host config here plays the part PushInitModule's
 * config plays in the app (that module and the app's IntentFactory, PushMessageHandler, are not in the
 * build yet): the intent it builds carries the message's ksgz:// link.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

  private Application mApp;
  private final List<String> mReceived = new ArrayList<>();
  private final List<String> mTokens = new ArrayList<>();
  private static final long BIND_INTERVAL = 60_000;

  @Before
  public void setUp() throws Exception {
    mApp = RuntimeEnvironment.getApplication();
    Field instance = PushPreferences.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    PushManager manager = PushManager.Holder.getInstance();
    manager.host = new HostConfig();
    manager.gson = manager.host.getGson();
    manager.apiService = manager.host.getPushListener();
    manager.ready = true;
    manager.providers.clear();
    PushNotifier.messageParser = manager.host.getIntentFactory();
  }

  private static String message(String id, String uri) {
    return "{\"push_msg_id\":\"" + id + "\",\"title\":\"Live now\",\"body\":\"Your streamer is live\","
        + "\"uri\":\"" + uri + "\",\"push_back\":\"back-" + id + "\"}";
  }

  private List<Notification> notifications() {
    return shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
  }

  @Test
  public void arrivedMessageIsShownAsNotificationOpeningItsLink() {
    MiPushClient.deliverMessage(mApp, message("m1", "ksgz://live/play/abc"), false);
    shadowOf(Looper.getMainLooper()).idle();

    Notification notification = notifications().get(0);
    assertEquals("Live now", notification.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Your streamer is live", notification.extras.getString(Notification.EXTRA_TEXT));
    Intent open = shadowOf(notification.contentIntent).getSavedIntent();
    assertEquals(Uri.parse("ksgz://live/play/abc"), open.getData());
    assertEquals("xiaomi", open.getStringExtra("provider"));
    assertEquals("m1", open.getStringExtra("message_id"));
    // the arrival is reported with the message's push_back
    assertEquals(1, mReceived.size());
    assertEquals("xiaomi:back-m1", mReceived.get(0));
  }

  @Test
  public void repeatedMessageIsReportedButNotShownAgain() {
    MiPushClient.deliverMessage(mApp, message("m2", "ksgz://home"), false);
    MiPushClient.deliverMessage(mApp, message("m2", "ksgz://home"), false);
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(1, notifications().size());
    assertEquals(2, mReceived.size());
  }

  @Test
  public void clickedMessageStartsItsScreenWithoutNotification() {
    MiPushClient.deliverMessage(mApp, message("m3", "ksgz://profile/42"), true);
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(notifications().isEmpty());
    Intent started = shadowOf(mApp).getNextStartedActivity();
    assertEquals(Uri.parse("ksgz://profile/42"), started.getData());
    assertEquals("m3", started.getStringExtra("message_id"));
  }

  @Test
  public void openedHuaweiNotificationIsCancelledAndOpensItsLink() {
    ((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).notify(7, new Notification());
    Bundle extras = new Bundle();
    extras.putInt("pushNotifyId", 7);
    extras.putString("pushMsg", "[{\"push_msg_id\":\"h2\"},{\"uri\":\"ksgz://live/play/h\",\"push_back\":\"back-h2\"}]");
    HuaweiPush.deliverEvent(mApp, PushReceiver.Event.NOTIFICATION_OPENED, extras);
    shadowOf(Looper.getMainLooper()).idle();

    assertTrue(notifications().isEmpty());
    Intent started = shadowOf(mApp).getNextStartedActivity();
    assertEquals(Uri.parse("ksgz://live/play/h"), started.getData());
    assertEquals("huawei", started.getStringExtra("provider"));
    assertEquals("huawei:back-h2", mReceived.get(0));
  }

  @Test
  public void titleAndBodyComeFromNestedContentWhenMissingAndMessageWithoutThemIsNotShown() {
    PushManager manager = PushManager.Holder.getInstance();
    PushMessageData nested = manager.parsePushMessage(
        "{\"push_msg_id\":\"n\",\"push_notification\":{\"title\":\"T\",\"body\":\"B\"}}");
    assertEquals("T", nested.mTitle);
    assertEquals("B", nested.mBody);
    assertNull(manager.parsePushMessage("{not json"));

    PushMessageData empty = manager.parsePushMessage("{\"push_msg_id\":\"e\",\"push_back\":\"back-e\"}");
    PushNotifier.handlePush(mApp, empty, PushChannel.HUAWEI, false);
    assertTrue(notifications().isEmpty());
    assertEquals("huawei:back-e", mReceived.get(0));
  }

  @Test
  public void onlyTheTenLatestMessageIdsAreRemembered() {
    for (int i = 0; i < 11; i++) {
      PushNotifier.handlePush(mApp, PushManager.Holder.getInstance().parsePushMessage(message("k" + i, "ksgz://home")), PushChannel.XIAOMI, false);
    }
    List<String> ids = PushPreferences.getInstance(mApp).getUniqueIds();
    assertEquals(10, ids.size());
    assertEquals("k1", ids.get(0));
    // the forgotten first message shows again
    ((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    PushNotifier.handlePush(mApp, PushManager.Holder.getInstance().parsePushMessage(message("k0", "ksgz://home")), PushChannel.XIAOMI, false);
    assertEquals(1, notifications().size());
  }

  @Test
  public void sdkTokenIsBoundAndKeptUntilTheIntervalPasses() {
    assertTrue(new XiaomiPushChannel().isAvailable(mApp));
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals(1, mTokens.size());
    String token = mTokens.get(0).substring("xiaomi:".length());
    assertTrue(token.startsWith("gzone-local-app-"));
    assertEquals(token, PushPreferences.getInstance(mApp).getProviderTokens().get("xiaomi"));
    assertEquals("60000", PushPreferences.getInstance(mApp).getString("push_register_interval_string", ""));

    // the same token within the interval is not bound again; a new one, or a forced one, is
    PushManager manager = PushManager.Holder.getInstance();
    manager.registerToken(PushChannel.XIAOMI, token, false);
    assertEquals(1, mTokens.size());
    manager.registerToken(PushChannel.XIAOMI, "other", false);
    assertEquals(2, mTokens.size());
    manager.registerCachedTokens();
    assertEquals("xiaomi:other", mTokens.get(2));
  }

  @Test
  public void huaweiAndOppoTokensComeFromTheirSdksWhenTheirServicesAreInstalled() {
    assertTrue(!new HuaweiChannel().isAvailable(mApp));
    installPackage("com.huawei.hwid");
    installPackage("com.coloros.mcs");
    assertTrue(new HuaweiChannel().isAvailable(mApp));

    new HuaweiChannel().register(Robolectric.buildActivity(Activity.class).create().get());
    assertTrue(new OppoPushChannel().isAvailable(mApp));
    shadowOf(Looper.getMainLooper()).idle();

    // the app's start registered MiPush already; the two others come from HMS and the OPPO SDK
    mTokens.removeIf(token -> token.startsWith("xiaomi:"));
    assertEquals(2, mTokens.size());
    java.util.Map<String, String> tokens = PushPreferences.getInstance(mApp).getProviderTokens();
    assertTrue(mTokens.contains("huawei:" + tokens.get("huawei")));
    assertTrue(mTokens.contains("oppo:" + tokens.get("oppo")));
    // a pass-through message from HMS goes the same way as one from MiPush
    HuaweiPush.deliverMessage(mApp, message("h1", "ksgz://home"));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, notifications().size());
  }

  @Test
  public void settingsWrittenOutsideThePushProcessAreServedByTheProvider() {
    assertEquals("none", PushProvider.getString(mApp, "k", "none"));
    PushProvider.putString(mApp, "k", "v1");
    assertEquals("v1", PushProvider.getString(mApp, "k", "none"));
    // the push process's own preferences hold what the provider wrote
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

  private void installPackage(String name) {
    PackageInfo info = new PackageInfo();
    info.packageName = name;
    shadowOf(mApp.getPackageManager()).installPackage(info);
  }

  private final class HostConfig implements PushConfig {
    @Override
    public boolean isChannelEnabled(PushChannel channel) {
      return true;
    }

    @Override
    public Context getApplicationContext() {
      return mApp;
    }

    @Override
    public Class<? extends Activity> getActivityClass() {
      return Activity.class;
    }

    @Override
    public NotificationChannel getNotificationChannel() {
      return PushManager.Holder.getInstance().getNotificationChannel();
    }

    @Override
    public PushListener getPushListener() {
      return new PushListener() {
        @Override
        public void onMessageClicked(PushChannel channel, PushMessageData data) {
        }

        @Override
        public void onMessageReceived(PushChannel channel, PushMessageData data) {
          mReceived.add(channel.mName + ":" + data.mPushInfo);
        }

        @Override
        public void requestToken(PushChannel channel, String token, RegisterCallback callback) {
          mTokens.add(channel.mName + ":" + token);
          PushRegisterResponse response = new PushRegisterResponse();
          response.mPushRegisterInterval = BIND_INTERVAL;
          callback.onResponse(response);
        }
      };
    }

    @Override
    public Gson getGson() {
      return new GsonBuilder().registerTypeAdapter(getMessageClass(), new PushMessageDataDeserializer()).create();
    }

    @Override
    public Context getContext() {
      return mApp;
    }

    @Override
    public Class<? extends PushMessageData> getMessageClass() {
      return KwaiPushMsgData.class;
    }

    @Override
    public IntentFactory getIntentFactory() {
      return new IntentFactory<PushMessageData>() {
        @Override
        public Intent createIntent(PushMessageData data, boolean showAlert) {
          return new Intent(Intent.ACTION_VIEW, Uri.parse(data.mUri)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        @Override
        public boolean canShow(Context context, PushMessageData data, PushChannel channel, boolean showAlert, boolean canShowBackground) {
          return false;
        }

        @Override
        public String encodeMessage(PushMessageData data) {
          return data.mPushId;
        }
      };
    }
  }
}
