/*
 * Starts a delayed opened-app statistics task each time the main process goes to the background,
 * and stops it when the process comes back to the foreground. Both steps run only while the
 * feature preference is on. The shared StatLogger holds the pending task, its handler and the
 * running flag, so its task field decides whether a new task may be created. Each finished task
 * hands its result to the listener, which wraps it in a StatPackage and passes it to ClientLogger.
 */
package com.velbeno.gifshow.init.module;

import android.app.KeyguardManager;

import android.content.Context;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.OpenedAppStatTask;
import com.velbeno.gifshow.log.StatLogger;
import com.velbeno.gifshow.log.stat.StatCallback;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.ThreadUtils;

public class OpenedAppStatInitModule extends AppInitModule {
  /**
   * One logger per module instance: onBackground fills its task and onForeground calls stop() on
   * the same object.
   */
  private final StatLogger statLogger;

  public OpenedAppStatInitModule() {
    statLogger = new StatLogger();
  }

  @Override
  public final void onBackground() {
    if (AppPreferences.isEnableOpenedAppStat() && AppUtils.isMainProcess(GifshowApplication.getAppContext())) {
      StatLogger logger = statLogger;
      StatCallback.Listener onCompleted = new StatCallback.Listener() {
        @Override
        public final void onResult(Object result) {
          // The cast assumes the task reports an OpenedAppStatEvent; any other result type throws
          // ClassCastException here.
          ClientStat.OpenedAppStatEvent statEvent = (ClientStat.OpenedAppStatEvent) result;
          ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
          statPackage.openedAppStatEvent = statEvent;
          ClientLogger.logStatEvent(statPackage);
        }
      };
      // Schedule only when nothing is pending and the screen is not locked
      if (logger.task == null) {
        KeyguardManager keyguardManager = (KeyguardManager) GifshowApplication.getAppContext().getSystemService(Context.KEYGUARD_SERVICE);
        // A missing KeyguardManager counts as unlocked, so scheduling still goes ahead.
        if (keyguardManager == null || !keyguardManager.inKeyguardRestrictedInputMode()) {
          ThreadUtils.checkNotNull(onCompleted, "onCompleted is null");
          long startTime = System.currentTimeMillis();
          // The shared static counter is reset before each new task is created.
          StatLogger.counter = 0;
          logger.task = new OpenedAppStatTask(logger, startTime, onCompleted);
          // The task runs 5000 ms after the app goes to the background, so a quick return to the
          // foreground reaches stop() before it runs.
          logger.handler.postDelayed(logger.task, 5000L);
          logger.running = true;
        }
      }
    }
  }

  @Override
  public final void onForeground() {
    if (AppPreferences.isEnableOpenedAppStat() && AppUtils.isMainProcess(GifshowApplication.getAppContext())) {
      statLogger.stop();
    }
  }
}
