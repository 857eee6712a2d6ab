/*
 * Acts as the process-wide Application object. It records the package name, installs a crash
 * handler and, outside the protector process, hands the attach and create phases to the registered
 * AppInitCallback and LaunchMonitor. Static fields hold device, channel and storage-path values
 * that any code can read or overwrite. Static getters reach shared services through ImplRegistry
 * or the init modules, and those reading appContext work only after attachBaseContext has set it.
 * The class keeps its own list of ComponentCallbacks and forwards configuration, trim-memory and
 * low-memory events to a copy of that list, so callbacks may register or unregister while a
 * dispatch runs.
 */
package com.velbeno.gifshow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.github.moduth.blockcanary.BlockCanary;
import com.github.moduth.blockcanary.BlockCanaryContext;
import com.velbeno.gifshow.entity.QCurrentUser;
import com.velbeno.gifshow.init.AppInitCallback;
import com.velbeno.gifshow.init.module.ActivityContextInitModule;
import com.velbeno.gifshow.init.module.LeakCanaryInitModule;
import com.velbeno.gifshow.init.module.LogManagerInitModule;
import com.velbeno.gifshow.init.module.PaymentInitModule;
import com.velbeno.gifshow.init.module.ProtectorInitModule;
import com.velbeno.gifshow.log.CrashLogHandler;
import com.velbeno.gifshow.log.LogManager;
import com.velbeno.gifshow.log.ShowReporterListener;
import com.velbeno.gifshow.plugin.impl.payment.PaymentManager;
import com.velbeno.gifshow.protector.ProtectorHost;
import com.velbeno.gifshow.retrofit.service.KwaiApiService;
import com.velbeno.gifshow.retrofit.service.KwaiHttpsService;
import com.velbeno.gifshow.retrofit.service.KwaiPayCheckService;
import com.velbeno.gifshow.retrofit.service.KwaiPayService;
import com.velbeno.gifshow.retrofit.service.KwaiPushApiService;
import com.velbeno.gifshow.util.HeartbeatManager;
import com.velbeno.gifshow.util.ServiceAdapter;
import com.velbeno.httpdns.DnsResolver;
import com.velbeno.router.RouterApi;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.config.Defaults;
import com.velbeno.utility.impl.ImplRegistry;
import com.velbeno.video.proxy.HttpProxyCache;

import java.io.File;
import java.util.ArrayList;

import timber.log.Timber;

public class GifshowApplication extends Application {
    public static String appVersion = "";
    /**
     * These public defaults stay until other code assigns real values, and readers compare against
     * them: isGooglePlay, for example, returns false while channelName is still UNKNOWN.
     */
    public static String carrierName = "UNKNOWN";
    public static String channelName = "UNKNOWN";
    public static String deviceBrand = "";
    public static String deviceIdentifier = "";
    public static String deviceModel;
    public static String manufacturer = "UNKNOWN";
    /**
     * An empty value means not yet read; getMemoryClass2 fills it on first use.
     */
    public static String memoryClass = "";
    public static String networkType = "UNKNOWN";
    public static String osName = "ANDROID_UNKNOWN";
    public static String osVersion = "";
    public static String platformName = "ANDROID_UNKNOWN";
    /**
     * LaunchTimeMonitor compares this with the version code stored beside the cold-launch count.
     * On a mismatch it stores this value and restarts the count at 1.
     */
    public static int memoryThreshold = 100;
    public static QCurrentUser currentUser;
    /**
     * Set once when the class is initialised, which happens no later than construction, so it
     * precedes attachBaseContext and never changes afterwards.
     */
    public static final long launchTime = System.currentTimeMillis();
    public static String channel;
    public static int coldStartCount = 0;
    public static String sessionTag = "";
    /**
     * Null until attachBaseContext assigns it.
     */
    public static String platformPrefix;
    /**
     * These are File objects only and nothing here creates the folders. PermissionGrantedAction
     * calls AppDirInitModule.createAppDirs only after storage permission is granted.
     */
    @SuppressLint("SdCardPath")
    public static File kwaiGameRootDir = new File("/mnt/sdcard/nimbusGame");
    @SuppressLint("SdCardPath")
    public static File longVideoDir = new File("/mnt/sdcard/nimbusGame/.long_video");
    @SuppressLint("SdCardPath")
    public static File videoContextDir = new File("/mnt/sdcard/nimbusGame/.video_context");
    @SuppressLint("SdCardPath")
    public static File musicDir = new File("/mnt/sdcard/nimbusGame/.music");
    @SuppressLint("SdCardPath")
    public static File magicEmojiDir = new File("/mnt/sdcard/nimbusGame/.magic_emoji");
    @SuppressLint("SdCardPath")
    public static File magicGiftDir = new File("/mnt/sdcard/nimbusGame/.magic_gift");
    @SuppressLint("SdCardPath")
    public static File vfDir = new File("/mnt/sdcard/nimbusGame/.vf");
    @SuppressLint("SdCardPath")
    public static File filesDir = new File("/mnt/sdcard/nimbusGame/.files");
    @SuppressLint("SdCardPath")
    public static File messageFilesDir = new File("/mnt/sdcard/nimbusGame/.message_files");
    @SuppressLint("SdCardPath")
    public static File cacheDir = new File("/mnt/sdcard/nimbusGame/.cache");
    @SuppressLint("SdCardPath")
    public static File videoCacheDir = new File("/mnt/sdcard/nimbusGame/.video_cache");
    @SuppressLint("SdCardPath")
    public static File adApkCacheDir = new File("/mnt/sdcard/nimbusGame/.ad_apk_cache");
    @SuppressLint("SdCardPath")
    public static File awesomeCacheDir = new File("/mnt/sdcard/nimbusGame/.awesome_cache");
    @SuppressLint("SdCardPath")
    public static File advStickerDir = new File("/mnt/sdcard/nimbusGame/.advedit/.adv_sticker");
    @SuppressLint("SdCardPath")
    public static File advPencilTmpDir = new File("/mnt/sdcard/nimbusGame/.advedit/.adv_pencil_tmp");
    @SuppressLint("SdCardPath")
    public static File advTextTmpDir = new File("/mnt/sdcard/nimbusGame/.advedit/.adv_text_tmp");
    @SuppressLint("SdCardPath")
    public static File advEditDir = new File("/mnt/sdcard/nimbusGame/.advedit");
    @SuppressLint("SdCardPath")
    public static File projectDir = new File("/mnt/sdcard/nimbusGame/.project");
    @SuppressLint("SdCardPath")
    public static File hybridDir = new File("/mnt/sdcard/nimbusGame/.hybrid");
    @SuppressLint("SdCardPath")
    public static File kwaiGameBaseDir = new File("/mnt/sdcard/nimbusGame");
    @SuppressLint("SdCardPath")
    public static File cobraDir = new File("/mnt/sdcard/nimbusGame/.cobra");
    @SuppressLint("SdCardPath")
    public static File glassesDir = new File("/mnt/sdcard/nimbusGame/glasses");
    @SuppressLint("SdCardPath")
    public static File firmwareDir = new File("/mnt/sdcard/nimbusGame/fw");
    public static File liveGiftResourceDir = new File("/mnt/sdcard/nimbusGame/.live_gift_resource");
    @SuppressLint("SdCardPath")
    public static File ktvDir = new File("/mnt/sdcard/nimbusGame/.ktv");
    @SuppressLint("SdCardPath")
    public static File patchDir = new File("/mnt/sdcard/nimbusGame/.patch");
    @SuppressLint("SdCardPath")
    public static File gameReviewDir = new File("/mnt/sdcard/nimbusGame/.gameReview");
    /**
     * Static initialisers run in declaration order, so kwaiGameBaseDir is already set when this
     * resolves the .debug folder under the same root.
     */
    public static File debugDir = new File(kwaiGameBaseDir, ".debug");
    /**
     * Both instance and appContext are set to this in attachBaseContext and are null before it.
     */
    private static GifshowApplication instance;
    private static Application appContext;
    public static long firstLaunchTime = -1;
    public static Long serverClockOffset = null;
    /**
     * Every add, remove and snapshot synchronizes on this list itself.
     */
    private final ArrayList<ComponentCallbacks> componentCallbacks = new ArrayList();

    /**
     * Runs before onCreate. In order: the launch monitor's timers start in the main process, the
     * static context fields are filled, the crash handler is installed, and AppInitCallback runs
     * only outside the protector process.
     */
    @Override
    protected void attachBaseContext(Context context) {
        // Must come first because the base context, which every Context call on this Application
        // needs, is only set here.
        super.attachBaseContext(context);
        // channel (the package name, read as such by its users) is assigned before the comparison.
        // onAppStart, which resets and restarts the launch timers, runs only in the main process.
        if ((channel = context.getPackageName()).equals(AppUtils.getProcessName(context))) {
            ImplRegistry.getInstance(LaunchMonitor.class).onAppStart();
        }
        platformPrefix = "ANDROID_";
        // From here on getInstance and getAppContext return this; static helpers that dereference
        // appContext throw NullPointerException if called earlier.
        instance = this;
        appContext = this;
        // Applies to every thread without its own handler, in every process, including the
        // protector process.
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler());
        // The protector process skips application initialisation both here and in onCreate.
        if (!ProtectorInitModule.isProtectorProcess(context)) {
            AppInitCallback appInitCallback = ImplRegistry.getInstance(AppInitCallback.class);
            appInitCallback.onApplicationAttachBaseContext(context);
        }

    }

    /**
     * In non-protector processes, debug tooling is installed first, then
     * AppInitCallback.onApplicationCreate runs, and only then LaunchMonitor.onAppAttached. Because
     * of that order, the framework phase end stamped by the monitor includes all of that
     * initialisation.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        if (!ProtectorInitModule.isProtectorProcess(this)) {
            if (Defaults.enabled) {
                Timber.plant(new Timber.DebugTree());
            }
            // Load AsyncTask early on the main thread.
            try {
                Class.forName("android.os.AsyncTask");
            } catch (Throwable ignored) {
            }
            if (Defaults.enabled) {
                // The empty anonymous BlockCanaryContext keeps the library's default settings.
                BlockCanary.install(this, new BlockCanaryContext() {
                });
            }
            AppInitCallback appInitCallback = ImplRegistry.getInstance(AppInitCallback.class);
            appInitCallback.onApplicationCreate(this);
            ImplRegistry.getInstance(LaunchMonitor.class).onAppAttached(this);
        }

    }

    /**
     * Returns null until attachBaseContext has run.
     */
    public static Application getAppContext() {
        return appContext;
    }

    public static GifshowApplication getInstance() {
        return instance;
    }

    /**
     * Returns false rather than throwing when resources or configuration are missing, but
     * appContext itself must already be set.
     */
    public static boolean isLandscape() {
        return appContext.getResources() != null && appContext.getResources().getConfiguration() != null && appContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }


    /**
     * Each getter of this kind returns whatever ImplRegistry holds for the type, the same lookup
     * that attachBaseContext and onCreate use for LaunchMonitor.
     */
    public static LaunchMonitor getLaunchMonitor() {
        return ImplRegistry.getInstance(LaunchMonitor.class);
    }

    public static ShowReporterListener getLogger() {
        return ImplRegistry.getInstance(ShowReporterListener.class);
    }

    public static DnsResolver getHttpDns() {
        return ImplRegistry.getInstance(DnsResolver.class);
    }

    public static HttpProxyCache getProxyManager() {
        return ImplRegistry.getInstance(HttpProxyCache.class);
    }

    public static ServiceAdapter getSettings() {
        return ImplRegistry.getInstance(ServiceAdapter.class);
    }

    public static RouterApi getRouter() {
        return ImplRegistry.getInstance(RouterApi.class);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Iterates a copy taken under the lock, so callbacks run without holding it and may
        // register or unregister during dispatch. Null means none are registered.
        Object[] callbacks = this.getComponentCallbacksSnapshot();
        if (callbacks != null) {
            for (int i = 0; i < callbacks.length; ++i) {
                ((ComponentCallbacks) callbacks[i]).onConfigurationChanged(newConfig);
            }
        }


    }

    public static com.squareup.leakcanary.RefWatcher getLeakCanary() {
        return LeakCanaryInitModule.getLeakWatcher();
    }

    public static boolean isMainProcess() {
        return AppUtils.isMainProcess(appContext);
    }

    public static PaymentManager getPayment() {
        return PaymentInitModule.getPaymentManager();
    }

    public static LogManager getLogManager() {
        return LogManagerInitModule.getLogManager();
    }

    /**
     * On first use, reads the per-app heap limit in megabytes from ActivityManager and caches it
     * as text, so 256 becomes "256". Later calls return the cached string.
     */
    public static String getMemoryClass2() {
        if (TextUtils.isEmpty(memoryClass))
            memoryClass = String.valueOf((((ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass()));
        return memoryClass;
    }

    /**
     * Inverts the hasActivity flag kept by the activity context from ActivityContextInitModule.
     */
    public static boolean hasNoActivity() {
        return !ActivityContextInitModule.getActivityContext().hasActivity;
    }

    /**
     * Returns false when no LaunchMonitor is registered. Otherwise it reports the monitor's flag,
     * which LaunchTimeMonitor sets in onAppAttached and clears when its last tracked activity is
     * destroyed.
     */
    public static boolean isColdLaunch() {
        return getLaunchMonitor() != null && getLaunchMonitor().isColdLaunch();
    }

    public static Activity getCurrentActivity() {
        return ActivityContextInitModule.getActivityContext().getCurrentActivity();
    }

    public static KwaiApiService getApiService() {
        return ImplRegistry.getInstance(KwaiApiService.class);
    }

    public static KwaiHttpsService getHttpsService() {
        return ImplRegistry.getInstance(KwaiHttpsService.class);
    }

    public static KwaiPayService getPayService() {
        return ImplRegistry.getInstance(KwaiPayService.class);
    }

    public static KwaiPayCheckService getPayCheckService() {
        return ImplRegistry.getInstance(KwaiPayCheckService.class);
    }

    public static KwaiPushApiService getPushApiService() {
        return ImplRegistry.getInstance(KwaiPushApiService.class);
    }

    /**
     * Calls start only when the proxy reports it is not running, so calls made while it runs do
     * nothing.
     */
    public static void ensureProxyStarted() {
        if (!getProxyManager().isRunning()) {
            getProxyManager().start();
        }

    }

    public static void stopProxy() {
        getProxyManager().shutdown();
    }

    /**
     * The match ignores case, so "Google_Play" also counts.
     */
    public static boolean isGooglePlay() {
        return "google_play".equalsIgnoreCase(channelName);
    }

    public static ProtectorHost getProtector() {
        return ProtectorInitModule.getProtectorState();
    }

    /**
     * Follows the same snapshot pattern as onConfigurationChanged.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Object[] callbacks = this.getComponentCallbacksSnapshot();
        if (callbacks != null) {
            for (int i = 0; i < callbacks.length; ++i) {
                Object callback = callbacks[i];
                // Only callbacks that also implement ComponentCallbacks2 receive trim levels;
                // plain ComponentCallbacks are skipped here but still get onLowMemory.
                if (callback instanceof ComponentCallbacks2) {
                    ((ComponentCallbacks2) callback).onTrimMemory(level);
                }
            }
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Object[] callbacks = this.getComponentCallbacksSnapshot();
        if (callbacks != null) {
            for (int i = 0; i < callbacks.length; ++i) {
                Object callback = callbacks[i];
                // Every registered ComponentCallbacks receives onLowMemory here.
                ((ComponentCallbacks) callback).onLowMemory();
            }
        }

    }

    /**
     * Does not call super, so callbacks go into this class's own list and are notified only by the
     * overrides above. Adding the same callback twice makes it receive each event twice.
     */
    @Override
    public void registerComponentCallbacks(ComponentCallbacks callback) {
        synchronized (this.componentCallbacks) {
            this.componentCallbacks.add(callback);
        }

    }

    /**
     * ArrayList.remove drops only the first match, so a callback added twice needs two calls.
     */
    @Override
    public void unregisterComponentCallbacks(ComponentCallbacks callback) {
        synchronized (this.componentCallbacks) {
            this.componentCallbacks.remove(callback);
        }

    }

    /**
     * Returns a fresh array, or null when the list is empty, so callers must check for null. The
     * copy lets callers iterate outside the lock.
     */
    private Object[] getComponentCallbacksSnapshot() {
        synchronized (this.componentCallbacks) {
            if (this.componentCallbacks.size() > 0) {
                return this.componentCallbacks.toArray();
            }
        }

        return null;
    }

    private static HeartbeatManager heartbeatManager;

    /**
     * Synchronized on the class, so concurrent first calls create only one HeartbeatManager.
     */
    public static synchronized HeartbeatManager getHeartbeatManager() {
        if (heartbeatManager == null) {
            heartbeatManager = new HeartbeatManager();
        }
        return heartbeatManager;
    }
}
