/*
 * Runs one value lookup for a caller while holding ConfigManager's lock. It stores the application
 * context, refuses to run outside the main process, returns the cached value when the stored
 * device fingerprint matches the current one, and otherwise asks the network for the value with a
 * 15-second timeout. Results reach the ResultListener directly or through
 * ConfigManager.ResultCallback. The main-process decision is computed once and kept in a static
 * field that every later run reuses. Any throwable becomes failure code -2, and the lock is
 * released in finally on every path.
 */
package com.kuaishou.config;

import android.content.Context;
import android.os.Process;

import com.kuaishou.config.core.ErrorLogger;
import com.kuaishou.config.core.device.settings.SdkSettings;
import com.kuaishou.config.core.device.transport.request.IdRequester;
import com.kuaishou.config.core.support.AppContextStore;
import com.kuaishou.config.core.support.LiveConfigTypes;
import com.kuaishou.config.core.support.PermissionChecker;
import com.kuaishou.config.core.support.cache.CacheStore;

import java.util.Map;

public final class ConfigManager$1 implements Runnable {
    final String key;
    final ResultListener listener;
    final Context context;
    final ConfigManager configManager;

    public ConfigManager$1(ConfigManager configManager, Context context, ResultListener resultListener, String str) {
        this.configManager = configManager;
        this.context = context;
        this.listener = resultListener;
        this.key = str;
    }

    @Override
    public final void run() {
        try {
            // Serializes runs so the shared context, key and cache are not updated by two tasks at
            // once.
            this.configManager.lock.lock();
            this.configManager.appContext = this.context.getApplicationContext();
            // With no listener only the context is stored; finally still unlocks.
            if (this.listener == null) {
                return;
            }
            // Checked once per process: a process name equal to the package name sets state 1,
            // anything else sets state 0.
            if (ConfigManager.mainProcessState == -1) {
                String myProcessName = PermissionChecker.getProcessName(Process.myPid());
                if (this.configManager.appContext.getPackageName().equals(myProcessName)) {
                    ConfigManager.mainProcessState = 1;
                } else {
                    ConfigManager.mainProcessState = 0;
                }
            }
            // Non-main processes fail with code -6 on this and every later run.
            if (ConfigManager.mainProcessState == 0) {
                this.listener.onFailure(-6, "Limited in main process!");
                return;
            }
            SdkSettings.Holder.INSTANCE.key = this.key;
            LiveConfigTypes configTypes = new LiveConfigTypes(this.configManager.appContext);
            // The flag defaults to true and is written false with commit, so only later runs may
            // be answered from the cache.
            boolean firstRun = configTypes.preferences.getBoolean("", true);
            if (firstRun) {
                configTypes.editor.putBoolean("", false);
                configTypes.editor.commit();
            } else {
                String collectDeviceInfo = CryptoUtil.collectDeviceInfo();
                Map<String, String> cache = CacheStore.getInstance(this.configManager.appContext).getCacheMap();
                // The cache is used only when the fingerprint stored under cache_m equals the one
                // computed now; cache_e then goes to the listener.
                if (collectDeviceInfo.equals(cache.get("cache_m"))) {
                    String str = cache.get("cache_e");
                    this.listener.onResult(str);
                    return;
                }
            }
            if (PermissionChecker.isNetworkAvailable(this.configManager.appContext)) {
                AppContextStore.Holder.INSTANCE.context = this.configManager.appContext;
                ConfigManager.ResultCallback callback = this.configManager.new ResultCallback(this.listener);
                AppContextStore contextStore = AppContextStore.Holder.INSTANCE;
                // Times out after 15000 ms; firstRun is passed through, and the callback reports
                // the outcome.
                IdRequester.INSTANCE.request(15000L, contextStore.context, firstRun, callback);
                return;
            }
            this.listener.onFailure(-5, "No Network");
        } catch (Throwable e) {
            ErrorLogger.log(e);
            this.listener.onFailure(-2, PermissionChecker.getMessage(e));
        } finally {
            this.configManager.lock.unlock();
        }
    }
}
