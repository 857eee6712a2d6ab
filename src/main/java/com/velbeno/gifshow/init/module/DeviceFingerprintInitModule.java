/*
 * At application creation, seeds GifshowApplication.sessionTag from the stored egid. Only in the
 * main process, it then fetches a fresh eGid asynchronously on the config thread pool. A success
 * replaces both the session tag and the stored egid and resyncs the log SDK's global id, while a
 * failure is reported as a custom client log event. Other processes keep the stored value.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;

import com.kuaishou.config.ConfigManager;
import com.kuaishou.config.ConfigManager$1;
import com.kuaishou.config.ResultListener;
import com.kuaishou.config.core.ErrorLogger;
import com.kuaishou.config.internal.executor.ThreadPool;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.utility.AppUtils;

public class DeviceFingerprintInitModule extends AppInitModule {
  @Override public final void onApplicationCreate(Application application) {
    GifshowApplication.sessionTag = AppPreferences.getEgid();
    if (AppUtils.isMainProcess(GifshowApplication.getAppContext())) {
      ConfigManager configManager = ConfigManager.getInstance();
      Application appContext = GifshowApplication.getAppContext();
      ResultListener listener = new ResultListener() {
        @Override public final void onResult(String eGid) {
          GifshowApplication.sessionTag = eGid;
          AppPreferences.setEgid(eGid);
          LogSDKInitModule.syncGlobalId();
        }

        @Override public final void onFailure(int errorCode, String errorMessage) {
          ClientLogger.logCustomEvent("getEGidFailed",
              "errorCode=" + errorCode + "&errorMessage=" + errorMessage);
        }
      };
      // If submitting the task throws, the error is logged and onFailure(-2, "Access Exception")
      // runs at once on this thread, so the failure still reaches the client log.
      try {
        // 提交到线程池异步获取 eGid
        ThreadPool.getInstance()
            .execute(new ConfigManager$1(configManager, appContext, listener, "GAME_ZONE"));
      } catch (Throwable e) {
        ErrorLogger.log(e);
        listener.onFailure(-2, "Access Exception");
      }
    }
  }
}
