/*
 * Configures the push manager singleton when the base context attaches, and starts its service at
 * application create, in that order. onApplicationCreate throws if the ready flag from the first
 * step is missing. Gson, intent factory, listener and per-ROM channel switches all come from the
 * nested KwaiPushInitConfig. Three vendor channels are registered with PushChannelRegistry. Tasks
 * queued on the manager before setup run at the end of attach, and an ActivityWatcher is then
 * registered for the manager.
 */
package com.velbeno.gifshow.init.module;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.push.ActivityWatcher;
import com.velbeno.gifshow.push.KwaiPushMsgData;
import com.velbeno.gifshow.push.PushChannel;
import com.velbeno.gifshow.push.PushChannelRegistry;
import com.velbeno.gifshow.push.PushEventHandler;
import com.velbeno.gifshow.push.PushManager;
import com.velbeno.gifshow.push.PushMessageHandler;
import com.velbeno.gifshow.push.PushNotifier;
import com.velbeno.gifshow.push.PushReporter;
import com.velbeno.gifshow.push.PushSdkService;
import com.velbeno.gifshow.push.callback.ChannelHandler;
import com.velbeno.gifshow.push.callback.IntentFactory;
import com.velbeno.gifshow.push.callback.PushConfig;
import com.velbeno.gifshow.push.callback.PushListener;
import com.velbeno.gifshow.push.huawei.HuaweiChannel;
import com.velbeno.gifshow.push.model.PushMessageData;
import com.velbeno.gifshow.push.model.PushMessageDataDeserializer;
import com.velbeno.gifshow.push.oppo.OppoPushChannel;
import com.velbeno.gifshow.push.utils.ProcessUtils;
import com.velbeno.gifshow.push.utils.RomUtils;
import com.velbeno.gifshow.push.xiaomi.XiaomiPushChannel;

import java.util.Map;

public class PushInitModule extends AppInitModule {
  @Override
  public final void onApplicationAttachBaseContext(Context base) {
    super.onApplicationAttachBaseContext(base);
    PushManager pushManager = PushManager.Holder.getInstance();
    PushConfig pushInitConfig = new KwaiPushInitConfig();
    // Set before anything else, so onApplicationCreate's check passes even if a later step in this
    // method throws.
    pushManager.ready = true;
    pushManager.host = pushInitConfig;
    // The Gson comes from the config and carries the push message deserializer.
    pushManager.gson = pushManager.host.getGson();
    pushManager.errorReporter = null;
    // errorReporter was just cleared, so this branch always installs a new PushEventHandler.
    if (pushManager.errorReporter == null) {
      pushManager.errorReporter = new PushEventHandler();
    }
    // PushNotifier's static parser becomes the config's IntentFactory, a new PushMessageHandler.
    PushNotifier.messageParser = pushManager.host.getIntentFactory();
    // The Huawei, OPPO and Xiaomi channels are registered whatever the device ROM is; the ROM
    // check comes later, at application create.
    PushChannelRegistry.register(PushChannel.HUAWEI, new HuaweiChannel());
    PushChannelRegistry.register(PushChannel.OPPO, new OppoPushChannel());
    PushChannelRegistry.register(PushChannel.XIAOMI, new XiaomiPushChannel());
    for (Object channel : pushManager.providers.keySet()) {
    }
    // getPushListener returns a new PushReporter, so with this config the null check does not
    // fire.
    pushManager.apiService = pushManager.host.getPushListener();
    if (pushManager.apiService == null) {
      throw new IllegalStateException("Must depends on push-api-retrofit aar, or implements PushInitConfig.getPushApiService()");
    }
    // Tasks queued before setup run here synchronously on the attaching thread, after the listener
    // is set.
    for (Runnable runnable : pushManager.pendingTasks) {
      runnable.run();
    }
    // The watcher is registered on the Application behind the config's context.
    ProcessUtils.getApplication(pushInitConfig.getContext()).registerActivityLifecycleCallbacks(new ActivityWatcher(pushManager));
  }

  @Override
  public final void onApplicationCreate(Application application) {
    super.onApplicationCreate(application);
    PushManager pushManager = PushManager.Holder.getInstance();
    // onApplicationAttachBaseContext must already have run in this process.
    if (!pushManager.ready) {
      throw new IllegalStateException("must invoke init() before");
    }
    Intent intent = new Intent(application, PushSdkService.class);
    int sdkInt = Build.VERSION.SDK_INT;
    application.startService(intent);
    // For each provider entry whose channel is enabled on this ROM, isAvailable is called on its
    // handler with the application context; null handlers are skipped.
    for (Map.Entry<PushChannel, ChannelHandler> entry : pushManager.providers.entrySet()) {
      if (pushManager.host.isChannelEnabled(entry.getKey())) {
        ChannelHandler handler = entry.getValue();
        if (handler != null) {
          PushConfig config = pushManager.host;
          entry.getKey();
          handler.isAvailable(config.getApplicationContext());
        }
      }
    }
  }

  /**
   * Push settings for this app: HomeActivity is the activity class, KwaiPushMsgData is the message
   * class, and each factory or listener getter returns a new object per call.
   */
  private static class KwaiPushInitConfig implements PushConfig {
    @Override
    @android.support.annotation.NonNull
    public final Context getContext() {
      return GifshowApplication.getAppContext();
    }

    @Override
    @android.support.annotation.NonNull
    public final IntentFactory getIntentFactory() {
      return new PushMessageHandler();
    }

    @Override
    public final Class<? extends Activity> getActivityClass() {
      return HomeActivity.class;
    }

    @Override
    public final PushListener getPushListener() {
      return new PushReporter();
    }

    @Override
    public final Class<? extends PushMessageData> getMessageClass() {
      return KwaiPushMsgData.class;
    }

    @Override
    public final boolean isChannelEnabled(final PushChannel channel) {
      // Example: on an EMUI device HUAWEI is enabled and OPPO is not; XIAOMI and any other
      // unlisted channel fall to default and are enabled on every ROM.
      switch (channel) {
        case HUAWEI: {
          return RomUtils.isRom("EMUI");
        }
        case OPPO: {
          return RomUtils.isRom("OPPO");
        }
        case VIVO: {
          return RomUtils.isRom("VIVO");
        }
        case MEIZU: {
          return RomUtils.isRom("FLYME");
        }
        default: {
          return true;
        }
      }
    }

    @Override
    public final Context getApplicationContext() {
      return getContext();
    }

    @Override
    public final NotificationChannel getNotificationChannel() {
      // Reads the notification channel back from the PushManager singleton.
      return PushManager.Holder.getInstance().getNotificationChannel();
    }

    @Override
    public final com.google.gson.Gson getGson() {
      // Builds a new Gson on each call; the deserializer applies only to KwaiPushMsgData.
      com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder()
              .registerTypeAdapter(getMessageClass(), new PushMessageDataDeserializer());
      // Lets NaN and infinite float values be written instead of throwing during serialization.
      builder.serializeSpecialFloatingPointValues();
      return builder.create();
    }
  }
}
