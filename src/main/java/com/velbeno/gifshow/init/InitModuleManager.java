/*
 * Fans every application and home-activity lifecycle call, and several EventBus events, out to a
 * fixed, ordered list of init modules, and times each module's hook. Modules are created once in
 * the constructor and called in insertion order, so a module that relies on another's work from
 * the same hook must be added after it. Each dispatch catches a module's throwable and logs it. It
 * rethrows only in debug mode, so in release builds one failing module does not stop the rest.
 * Home-activity creation also schedules displayed and load-finished events at 5 and 10 seconds.
 * The first of each event runs the matching hooks once, and the 10-second pass then ends timing
 * collection.
 */
package com.velbeno.gifshow.init;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.events.LoginEvent;
import com.velbeno.gifshow.homepage.event.HomeActivityDisplayedEvent;
import com.velbeno.gifshow.homepage.event.HomeActivityLoadFinishedEvent;
import com.velbeno.gifshow.init.event.AppBackgroundEvent;
import com.velbeno.gifshow.init.event.AppForegroundEvent;
import com.velbeno.gifshow.init.module.ABTestInitModule;
import com.velbeno.gifshow.init.module.ActivityContextInitModule;
import com.velbeno.gifshow.init.module.AdColdStartInitModule;
import com.velbeno.gifshow.init.module.AppDirInitModule;
import com.velbeno.gifshow.init.module.AppInfoInitModule;
import com.velbeno.gifshow.init.module.AsyncLogDelegateInitModule;
import com.velbeno.gifshow.init.module.AvoidClipboardLeakInitModule;
import com.velbeno.gifshow.init.module.BetaSdkInitModule;
import com.velbeno.gifshow.init.module.BuglyInitModule;
import com.velbeno.gifshow.init.module.CacheSizeCalculateInitModule;
import com.velbeno.gifshow.init.module.ChannelInitModule;
import com.velbeno.gifshow.init.module.CheckBindPhonePromptModule;
import com.velbeno.gifshow.init.module.CheckDiskModule;
import com.velbeno.gifshow.init.module.CheckStartUpDialogModule;
import com.velbeno.gifshow.init.module.CheckVersionUpgradeModule;
import com.velbeno.gifshow.init.module.ClearOldCacheModule;
import com.velbeno.gifshow.init.module.ClearUnDeletedTempFileModule;
import com.velbeno.gifshow.init.module.CopyInternalDataToSDModule;
import com.velbeno.gifshow.init.module.CurrentUserInitModule;
import com.velbeno.gifshow.init.module.DebugLogInitModule;
import com.velbeno.gifshow.init.module.DegradeInitModule;
import com.velbeno.gifshow.init.module.DeviceFingerprintInitModule;
import com.velbeno.gifshow.init.module.DeviceInfoInitModule;
import com.velbeno.gifshow.init.module.DnsResolverInitModule;
import com.velbeno.gifshow.init.module.DownloadManagerInitModule;
import com.velbeno.gifshow.init.module.EmojiInitModule;
import com.velbeno.gifshow.init.module.ExceptionHandlerInitModule;
import com.velbeno.gifshow.init.module.GiftStoreInitModule;
import com.velbeno.gifshow.init.module.GlobalConfigInitModule;
import com.velbeno.gifshow.init.module.HeartbeatInitModule;
import com.velbeno.gifshow.init.module.HomePrefetchInitModule;
import com.velbeno.gifshow.init.module.HttpDnsPluginInitManager;
import com.velbeno.gifshow.init.module.HugoInitModule;
import com.velbeno.gifshow.init.module.IMSdkInitModule;
import com.velbeno.gifshow.init.module.IjkMediaPlayerInitModule;
import com.velbeno.gifshow.init.module.ImageManagerInitModule;
import com.velbeno.gifshow.init.module.InstallShortcutModule;
import com.velbeno.gifshow.init.module.KcardInitModule;
import com.velbeno.gifshow.init.module.KwaiLoggerInitModule;
import com.velbeno.gifshow.init.module.KwaiTokenInitModule;
import com.velbeno.gifshow.init.module.LeakCanaryInitModule;
import com.velbeno.gifshow.init.module.LogManagerInitModule;
import com.velbeno.gifshow.init.module.LogSDKInitModule;
import com.velbeno.gifshow.init.module.MVPInitModule;
import com.velbeno.gifshow.init.module.MapPluginInitModule;
import com.velbeno.gifshow.init.module.NetworkReceiverInitModule;
import com.velbeno.gifshow.init.module.NetworkStateInitModule;
import com.velbeno.gifshow.init.module.NetworkTypeMonitorInitModule;
import com.velbeno.gifshow.init.module.OpenedAppStatInitModule;
import com.velbeno.gifshow.init.module.PageRouterInitModule;
import com.velbeno.gifshow.init.module.PaymentInitModule;
import com.velbeno.gifshow.init.module.PerformanceSdkInitModule;
import com.velbeno.gifshow.init.module.PreferenceInitModule;
import com.velbeno.gifshow.init.module.PreventAddictionDialogModule;
import com.velbeno.gifshow.init.module.ProfileLoadInitModule;
import com.velbeno.gifshow.init.module.ProtectorInitModule;
import com.velbeno.gifshow.init.module.HybridInitModule;
import com.velbeno.gifshow.init.module.PushInitModule;
import com.velbeno.gifshow.init.module.QPhotoInitModule;
import com.velbeno.gifshow.init.module.RatingDialogInitModule;
import com.velbeno.gifshow.init.module.RefreshCountryIsoModule;
import com.velbeno.gifshow.init.module.RefreshIMUserListModule;
import com.velbeno.gifshow.init.module.RefreshLiveAuthStatus;
import com.velbeno.gifshow.init.module.SDCardStateInitModule;
import com.velbeno.gifshow.init.module.SearchPluginInitModule;
import com.velbeno.gifshow.init.module.SntpInitModule;
import com.velbeno.gifshow.init.module.StartupInitModule;
import com.velbeno.gifshow.init.module.StethoInitModule;
import com.velbeno.gifshow.init.module.SyncUserConfigModule;
import com.velbeno.gifshow.init.module.SystemInfoCollectorInitModule;
import com.velbeno.gifshow.init.module.TokenInitModule;
import com.velbeno.gifshow.init.module.TrackLaunchInitModule;
import com.velbeno.gifshow.init.module.UmengInitModule;
import com.velbeno.gifshow.init.module.UpdateAppVersionModule;
import com.velbeno.gifshow.init.module.UpdateConfigModule;
import com.velbeno.gifshow.init.module.UpdateLastSecureIDModule;
import com.velbeno.gifshow.init.module.UpgradeInitModule;
import com.velbeno.gifshow.init.module.UploadContactsServiceInitModule;
import com.velbeno.gifshow.init.module.VerifyKeyInitModule;
import com.velbeno.gifshow.init.module.VersionInfoInitModule;
import com.velbeno.gifshow.init.module.VolumeControlSystemInitModule;
import com.velbeno.gifshow.init.module.WidgetLoggerInitModule;
import com.velbeno.gifshow.init.module.WifiStateInitModule;
import com.velbeno.gifshow.retrofit.RetrofitInitializer;
import com.velbeno.utility.AppConfig;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Dispatcher invoking all the initialization calls of the modules listed in {@code #modules}
 */
public final class InitModuleManager implements AppInitCallback {
  /**
   * A LinkedHashSet keeps insertion order for every dispatch loop. Because AppInitModule equality
   * compares classes, adding a second instance of a class already listed is silently ignored.
   */
  private final Set<AppInitModule> modules = new LinkedHashSet<>();
  /**
   * store each method's each {@code AppInitModule}'s invoking time
   * if over 10ms to init
   *
   */
  private final Map<String, Map<String, Long>> timings = new HashMap<>();

  /**
   * Once true, recordInitTime drops every new measurement. Only onHomeActivityCreate sets it back
   * to false.
   */
  private boolean timingsReported;
  /**
   * Ensures the 10-second hooks run at most once per home-activity creation, even if
   * HomeActivityLoadFinishedEvent arrives more than once.
   */
  private boolean tenSecondInitDone;
  /**
   * Same guard for the 5-second hooks and HomeActivityDisplayedEvent.
   */
  private boolean fiveSecondInitDone;

  /**
   * The order of the add calls below is the order in which every hook is called on the modules.
   */
  public InitModuleManager() {
    modules.add(new PreferenceInitModule());
    modules.add(new TrackLaunchInitModule());
    modules.add(new AppDirInitModule());
    
    modules.add(new VersionInfoInitModule());

    modules.add(new GlobalConfigInitModule());
    modules.add(new CurrentUserInitModule());
    modules.add(new RetrofitInitializer());
    modules.add(new PageRouterInitModule());
    modules.add(new ChannelInitModule());
    modules.add(new DeviceInfoInitModule());

    modules.add(new LogSDKInitModule());
    modules.add(new DeviceFingerprintInitModule());
    modules.add(new LogManagerInitModule());

    modules.add(new ProtectorInitModule());
    modules.add(new BuglyInitModule());
    modules.add(new PerformanceSdkInitModule());
    modules.add(new ExceptionHandlerInitModule());

    modules.add(new DebugLogInitModule());
    modules.add(new MapPluginInitModule());
    modules.add(new HomePrefetchInitModule());
    modules.add(new ABTestInitModule());
    modules.add(new UmengInitModule());
    modules.add(new LeakCanaryInitModule());
    modules.add(new HeartbeatInitModule());
    modules.add(new AsyncLogDelegateInitModule());
    modules.add(new ActivityContextInitModule());
    modules.add(new IMSdkInitModule());
    modules.add(new HttpDnsPluginInitManager());
    modules.add(new AvoidClipboardLeakInitModule());
    modules.add(new SDCardStateInitModule());
    modules.add(new CacheSizeCalculateInitModule());
    modules.add(new NetworkTypeMonitorInitModule());
    modules.add(new UpdateConfigModule());
    modules.add(new EmojiInitModule());
    modules.add(new WidgetLoggerInitModule());
    modules.add(new CheckBindPhonePromptModule());
    modules.add(new CheckVersionUpgradeModule());
    modules.add(new ClearUnDeletedTempFileModule());
    modules.add(new SyncUserConfigModule());
    modules.add(new CheckDiskModule());
    modules.add(new ClearOldCacheModule());
    modules.add(new CopyInternalDataToSDModule());
    modules.add(new UpdateLastSecureIDModule());

    modules.add(new RefreshCountryIsoModule());
    modules.add(new InstallShortcutModule());
    modules.add(new UploadContactsServiceInitModule());
    modules.add(new RefreshIMUserListModule());
    modules.add(new CheckStartUpDialogModule());
    modules.add(new DownloadManagerInitModule());
    modules.add(new StartupInitModule());

    modules.add(new DnsResolverInitModule());
    modules.add(new IjkMediaPlayerInitModule());
    modules.add(new UpdateAppVersionModule());
    modules.add(new NetworkReceiverInitModule());
    modules.add(new SystemInfoCollectorInitModule());
    modules.add(new QPhotoInitModule());
    modules.add(new VolumeControlSystemInitModule());
    modules.add(new RatingDialogInitModule());

    modules.add(new WifiStateInitModule());
    modules.add(new NetworkStateInitModule());
    modules.add(new OpenedAppStatInitModule());
    modules.add(new ImageManagerInitModule());

    modules.add(new VerifyKeyInitModule());
    modules.add(new RefreshLiveAuthStatus());

    modules.add(new SntpInitModule());
    modules.add(new KcardInitModule());
    modules.add(new AdColdStartInitModule());
    modules.add(new MVPInitModule());
    modules.add(new HugoInitModule());
    modules.add(new DegradeInitModule());
    modules.add(new StethoInitModule());

    modules.add(new BetaSdkInitModule());
    modules.add(new PaymentInitModule());
    modules.add(new GiftStoreInitModule());
    modules.add(new PushInitModule());
    modules.add(new HybridInitModule());
    modules.add(new PreventAddictionDialogModule());

    modules.add(new KwaiTokenInitModule());
    modules.add(new SearchPluginInitModule());
    modules.add(new AppInfoInitModule());
    modules.add(new TokenInitModule());
    modules.add(new UpgradeInitModule());
    modules.add(new ProfileLoadInitModule());
    modules.add(new KwaiLoggerInitModule());

    // Registration lets the @Subscribe methods below receive posted events. The check skips it if
    // this object is already registered.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * Each module is timed with elapsedRealtime, a monotonic clock that wall-clock changes do not
   * shift. A module that throws in a release build still has its time recorded. For example, 25 ms
   * is stored and 7 ms is dropped by recordInitTime.
   */
  @Override
  public final void onApplicationAttachBaseContext(Context base) {
    long t;
    for (AppInitModule module : modules) {
      t = SystemClock.elapsedRealtime();
      try {
        module.onApplicationAttachBaseContext(base);
      } catch (Throwable e) {
        DebugLog.error("error", e);
        // This rethrow needs no throws clause because the try block throws no checked exceptions.
        // In debug mode it ends the loop, so later modules miss this hook and the failing module's
        // time is not recorded.
        if (AppConfig.debugMode) {
          throw e;
        }
      }
      recordInitTime(module, "onApplicationAttachBaseContext", SystemClock.elapsedRealtime() - t);
    }
  }

  /**
   * Same timed, fault-isolated loop as onApplicationAttachBaseContext, for the create step.
   */
  @Override
  public final void onApplicationCreate(Application app) {
    long t;
    for (AppInitModule module : modules) {
      t = SystemClock.elapsedRealtime();
      try {
        module.onApplicationCreate(app);
      } catch (Throwable e) {
        DebugLog.error("error", e);
        if (AppConfig.debugMode) {
          throw e;
        }
      }
      recordInitTime(module, "onApplicationCreate", SystemClock.elapsedRealtime() - t);
    }
  }

  @Override
  public final void onHomeActivityCreate(final HomeActivity activity, Bundle savedInstanceState) {
    // Resetting all three flags gives a recreated HomeActivity its own 5- and 10-second passes and
    // a fresh round of timing collection.
    timingsReported = false;
    tenSecondInitDone = false;
    fiveSecondInitDone = false;

    long t;
    for (AppInitModule module : modules) {
      t = SystemClock.elapsedRealtime();
      try {
        module.onHomeActivityCreate(activity, savedInstanceState);
      } catch (Throwable e) {
        DebugLog.error("error", e);
        if (AppConfig.debugMode) {
          throw e;
        }
      }
      recordInitTime(module, "onHomeActivityCreate", SystemClock.elapsedRealtime() - t);
    }

    // The no-argument Handler binds to the calling thread's Looper, which is the thread delivering
    // the activity's create. The subscribers use ThreadMode.MAIN, so the hooks run on the main
    // thread in any case.
    Handler handler = new Handler();
    Runnable runnableFiveSeconds = new Runnable() {
      @Override
      public void run() {
        EventBus.getDefault().post(new HomeActivityDisplayedEvent());
      }
    };
    // Five seconds after creation the displayed event is posted. If one already arrived earlier,
    // fiveSecondInitDone turns this post into a no-op.
    handler.postDelayed(runnableFiveSeconds, 5 * 1000);
    Runnable runnableTenSeconds = new Runnable() {
      @Override
      public void run() {
        EventBus.getDefault().post(new HomeActivityLoadFinishedEvent());
      }
    };
    // After ten seconds the load-finished event triggers the 10-second pass unless one has already
    // run.
    handler.postDelayed(runnableTenSeconds, 10 * 1000);

  }

  /**
   * Runs on every resume with no once-only guard.
   */
  @Override
  public final void onHomeActivityResume(HomeActivity activity) {
    long t;
    for (AppInitModule module : modules) {
      t = SystemClock.elapsedRealtime();
      try {
        module.onHomeActivityResume(activity);
      } catch (Throwable e) {
        DebugLog.error("error", e);
        if (AppConfig.debugMode) {
          throw e;
        }
      }
      recordInitTime(module, "onHomeActivityResume", SystemClock.elapsedRealtime() - t);
    }
  }

  /**
   * Runs on every destroy; the flags and timings are left as they are.
   */
  @Override
  public final void onHomeActivityDestroy(HomeActivity activity) {
    long t;
    for (AppInitModule module : modules) {
      t = SystemClock.elapsedRealtime();
      try {
        module.onHomeActivityDestroy(activity);
      } catch (Throwable e) {
        DebugLog.error("error", e);
        if (AppConfig.debugMode) {
          throw e;
        }
      }
      recordInitTime(module, "onHomeActivityDestroy", SystemClock.elapsedRealtime() - t);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onEventMainThread(HomeActivityDisplayedEvent event) {
    // The flag is set before the loop, so an event posted from inside a module's hook does not
    // start a second pass. A debug-mode rethrow also leaves the pass marked done, so it is not
    // retried.
    if (!fiveSecondInitDone) {
      fiveSecondInitDone = true;
      long t;
      for (AppInitModule module : modules) {
        t = SystemClock.elapsedRealtime();
        try {
          module.onHomeActivityDisplayedOrAfterCreate5s();
        } catch (Throwable e) {
          DebugLog.error("error", e);
          if (AppConfig.debugMode) {
            throw e;
          }
        }
        recordInitTime(module, "onHomeActivityDisplayedOrAfterCreate5s", SystemClock.elapsedRealtime() - t);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onEventMainThread(HomeActivityLoadFinishedEvent event) {
    // Same once-only guard as the displayed handler, set before looping for the same reason.
    if (!tenSecondInitDone) {
      tenSecondInitDone = true;
      long t;
      for (AppInitModule module : modules) {
        t = SystemClock.elapsedRealtime();
        try {
          module.onHomeActivityLoadFinishedOrAfterCreate10s();
        } catch (Throwable e) {
          DebugLog.error("error", e);
          if (AppConfig.debugMode) {
            throw e;
          }
        }
        recordInitTime(module, "onHomeActivityLoadFinishedOrAfterCreate10s", SystemClock.elapsedRealtime() - t);
      }
      // This runs at most once per creation, after the 10-second hooks have been timed. The
      // collected map then covers every slow hook recorded since the last reset, including the
      // application attach and create steps on first launch.
      if (!timingsReported) {
        for (Map.Entry<String, Map<String, Long>> entry : timings.entrySet()) {
          entry.getKey();
          for (Map.Entry<String, Long> time : entry.getValue().entrySet()) {
            time.getValue().longValue();
          }
        }
        // Clearing the map and setting the flag stops collection. Later resume, background,
        // foreground and login calls are not stored until the next onHomeActivityCreate.
        timings.clear();
        timingsReported = true;
      }
    }
  }

  /**
   * Background and foreground hooks run on every such event, unlike the once-only 5- and 10-second
   * passes.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onEventMainThread(AppBackgroundEvent event) {
    long t;
    for (AppInitModule module : modules) {
      t = SystemClock.elapsedRealtime();
      try {
        module.onBackground();
      } catch (Throwable e) {
        DebugLog.error("error", e);
        if (AppConfig.debugMode) {
          throw e;
        }
      }
      recordInitTime(module, "onBackground", SystemClock.elapsedRealtime() - t);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onEventMainThread(AppForegroundEvent event) {
    long t;
    for (AppInitModule module : modules) {
      t = SystemClock.elapsedRealtime();
      try {
        module.onForeground();
      } catch (Throwable e) {
        DebugLog.error("error", e);
        if (AppConfig.debugMode) {
          throw e;
        }
      }
      recordInitTime(module, "onForeground", SystemClock.elapsedRealtime() - t);
    }
  }

  /**
   * Every LoginEvent runs onLoginFinished on all modules, so a module may see it several times in
   * one process.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onEventMainThread(LoginEvent event) {
    long t;
    for (AppInitModule module : modules) {
      t = SystemClock.elapsedRealtime();
      try {
        module.onLoginFinished();
      } catch (Throwable e) {
        DebugLog.error("error", e);
        if (AppConfig.debugMode) {
          throw e;
        }
      }
      recordInitTime(module, "onLoginFinished", SystemClock.elapsedRealtime() - t);
    }
  }

  /**
   * Stores the time only while collection is open and the call took at least 10 ms. For example, a
   * 12 ms onApplicationCreate in PushInitModule becomes
   * timings["onApplicationCreate"]["PushInitModule"] = 12.
   */
  private void recordInitTime(AppInitModule module, String methodName, long time) {
    if (timingsReported || time < 10) {
      return; // report once
    }
    Map<String, Long> tm = timings.get(methodName);
    if (tm == null) {
      // The inner map is created lazily on the first slow module for that hook name.
      timings.put(methodName, tm = new HashMap<>());
    }
    // The key is the simple class name, so a later slow call of the same hook by the same module
    // overwrites the earlier time.
    tm.put(module.getClass().getSimpleName(), time);
  }
}
