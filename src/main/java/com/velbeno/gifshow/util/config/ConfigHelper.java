package com.velbeno.gifshow.util.config;

import com.smile.gifmaker.mvps.utils.model.json.FieldBinding;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.events.ActionBarUpdateEvent;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.model.config.SharePageConfigPojo;
import com.velbeno.gifshow.model.config.StartupCommonPojo;
import com.velbeno.gifshow.model.response.CommonConfigRegistry;
import com.velbeno.gifshow.plugin.impl.live.LivePlugin;
import com.velbeno.gifshow.plugin.impl.livepartner.LivepartnerPlugin;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.internal.functions.Functions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fetches the startup config, saves what it carries and tells its readers: ConfigChangedEvent and
 * ActionBarUpdateEvent go out once the new values are stored.
 */
public final class ConfigHelper {

  /** Asks for a fresh startup config (e.g. after a payment changed what the user may do). */
  public static class RefreshConfigEvent {
  }

  /** Posted after a fetched startup config was saved. */
  public static class ConfigChangedEvent {
  }

  private static final ConfigHelper sInstance = new ConfigHelper();

  private ConfigHelper() {
  }

  /**
   * Starts the plugins that read the saved config, and listens for refresh requests from then on.
   */
  public static void initPlugins() {
    ImplRegistry.getInstance(LivePlugin.class).initLiveLastAuditedCover();
    if (!EventBus.getDefault().isRegistered(sInstance)) {
      EventBus.getDefault().register(sInstance);
    }
  }

  /**
   * Fetches the startup config in the background. A failed fetch keeps the saved config.
   */
  public static void refreshConfig() {
    GameLiveServices.liveService().fetchStartupInfo(null, null)
        .map(new ResponseMapper<>())
        .subscribe(ConfigHelper::saveConfig, Functions.emptyConsumer());
  }

  static void saveConfig(CommonConfigRegistry registry) {
    StartupCommonPojo startup = registry.getValue(FieldBinding.of(null, StartupCommonPojo.class));
    if (startup != null) {
      AppPreferences.saveStartupConfig(startup);
      // the config turns the long connection's speed test on or off
      if (startup.mSocketSpeedTestOn) {
        ImplRegistry.getInstance(LivePlugin.class).enableConnectionTester();
      } else {
        ImplRegistry.getInstance(LivePlugin.class).disableConnectionTester();
      }
      if (startup.mLiveConfig != null) {
        AppPreferences.saveLiveConfigFlags(startup.mLiveConfig);
      }
      if (startup.mLivePushConfig != null) {
        ImplRegistry.getInstance(LivepartnerPlugin.class).refreshLivePartnerStartup(startup.mLivePushConfig);
      }
    }
    SharePageConfigPojo sharePage = registry.getValue(FieldBinding.of(null, SharePageConfigPojo.class));
    if (sharePage != null) {
      AppPreferences.saveSharePageConfig(sharePage);
    }
    ImplRegistry.getInstance(LivePlugin.class).onStartupConfigurationSuccess();
    EventBus.getDefault().post(new ConfigChangedEvent());
    EventBus.getDefault().post(new ActionBarUpdateEvent());
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onEvent(RefreshConfigEvent event) {
    refreshConfig();
  }
}
