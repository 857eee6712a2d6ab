/*
 * Android service that hosts the link in its own process. onCreate installs a crash handler, sets
 * up AppContext and the SessionManager, and broadcasts to the client that the service exists. The
 * crash handler counts crashes in a shared-preferences record and then passes the crash to the
 * earlier handler. onStartCommand reads that record to choose between a sticky and a non-sticky
 * restart. Binding hands out the KwaiLinkServiceBinder singleton, and onDestroy stops that
 * binder's worker thread and clears the singleton.
 */
package com.kwai.chat.kwailink.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.components.utils.ComponentUtils;
import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.kwailink.base.LinkServiceState;
import com.kwai.chat.kwailink.client.KwaiLinkNotifyClientBroadcastReceiver;
import com.kwai.chat.kwailink.debug.FileLogger;
import com.kwai.chat.kwailink.debug.LinkLog;
import com.kwai.chat.kwailink.model.LinkCrashRecord;
import com.kwai.chat.kwailink.session.SessionManager;
import com.kwai.chat.kwailink.util.CrashRecordUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 服务组件
 */
public class KwaiLinkService extends Service {

  /**
   * Both fields outlive service instances. Without the flag, a second onCreate would capture the
   * handler installed by the first one and chain crashes into it, rather than into the handler
   * that came before.
   */
  private static boolean sPrevHandlerCaptured = false;
  private static Thread.UncaughtExceptionHandler sPrevUncaughtExceptionHandler;

  /**
   * 创建.
   */
  @Override
  public void onCreate() {
    long startTime = SystemClock.elapsedRealtime();
    super.onCreate();
    // The previous default handler is captured once per process, before it is first replaced, so
    // each crash can still be passed on to it at the end.
    if (!sPrevHandlerCaptured) {
      sPrevUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
      sPrevHandlerCaptured = true;
    }
    final Thread.UncaughtExceptionHandler sysDefaultUncaughtExceptionHandler = sPrevUncaughtExceptionHandler;
    Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
      @Override
      public final void uncaughtException(Thread t, Throwable e) {

        // A missing record starts a fresh one stamped with today's date as yyyyMMdd; an existing
        // record keeps its date.
        LinkCrashRecord record = CrashRecordUtils.getCrashRecord();
        if (record == null) {
          record = new LinkCrashRecord();
          SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
          record.date = sdf.format(new Date(System.currentTimeMillis()));
        }
        long now = SystemClock.elapsedRealtime();
        // A crash raises count if it comes within 10 minutes (600000 ms) of the previous one, or
        // if it is the first ever. Example: with lastTime 1000000, a crash at 1500000 gives 500000
        // < 600000 and count grows. A crash at 1700000 gives 700000, so count stays the same but
        // lastTime still moves.
        if (now - record.lastTime< 10 * 60 * 1000 || record.lastTime == 0) {
          ++record.count;
        }
        record.lastTime = now;

        String jsonString = "";
        if (record != null) {
          jsonString = record.toJson().toString();
        }
        if (AppContext.getContext() != null) {
          try {
            // commit writes synchronously, so the record is saved before the crash is passed on.
            // MODE_MULTI_PROCESS asks other processes that read this file to reload it.
            SharedPreferences preferences = AppContext.getContext().getSharedPreferences("kwailink_crash_record", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("pref_key_crash_count",jsonString);
            editor.commit();
          } catch (Throwable error) {
            LinkLog.error("CrashCUtils", error);
          }
        }

        FileLogger.warn("KwaiLinkService",  "KwaiLinkService crash " + record.count+e.toString());
        // Passing the crash on after the record is saved keeps whatever the earlier handler does
        // with it.
        if (sysDefaultUncaughtExceptionHandler != null) {
          sysDefaultUncaughtExceptionHandler.uncaughtException(t, e);
        }
      }
    });
    // The context is set only when none exists yet, so a context installed earlier in the process
    // is kept.
    if (AppContext.getContext() == null) {
      AppContext.setContext(this.getApplicationContext());
    }
    FileLogger.warn("KwaiLinkService", "KwaiLinkService onCreate this=" + this);

    AppContext.init();
    ComponentUtils.init();

    // Called for its side effect of creating the session singleton while the service starts.
    SessionManager.getInstance();

    // Tells the client that the service was created. The intent names the receiver class and is
    // limited to the client's package. Any failure is only logged, so creation still finishes.
    try {
      Intent intent = new Intent("com.kwai.chat.kwailink.ACTION_LINK_SERVICE_CREATED");
      intent.setClassName(AppContext.getContext().getPackageName(), KwaiLinkNotifyClientBroadcastReceiver.class.getName());
      intent.putExtra("extra_act_time", SystemClock.elapsedRealtime());
      intent.setPackage(AppContext.getClientInfo().getPackageName());
      this.getApplication().sendBroadcast(intent);
    } catch (Throwable e) {
      FileLogger.error("KwaiLinkService", e);
    }

    FileLogger.warn("KwaiLinkService", "KwaiLinkService onCreate end. cost " + (SystemClock.elapsedRealtime() - startTime));
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // With three or fewer crashes today, or no record, or a record from another day, the service
    // stays sticky while clients are bound. It becomes non-sticky once LinkServiceState reports
    // that it was unbound.
    int ret = Service.START_NOT_STICKY;
    FileLogger.verbose("KwaiLinkService", "KwaiLinkService onStartCommand");
    LinkCrashRecord record = CrashRecordUtils.getCrashRecord();
    // 今天崩溃超过3次则不再粘性重启
    if (record != null && record.isToday() && record.count > 3) {
      FileLogger.verbose("KwaiLinkService", "KwaiLinkService onStartCommand  2");
    } else {
      if (!LinkServiceState.isUnbound()) {
        return Service.START_STICKY;
      }
      ret = Service.START_NOT_STICKY;
    }

    return ret;
  }

  /*
   * 重绑定
   */
  @Override
  public void onRebind(Intent intent) {
    // Rebinding only logs through onBind. The returned binder is not needed here, because the
    // system reuses the binder from the first bind.
    this.onBind(intent);
  }

  /*
   * 绑定
   */
  @Override
  public IBinder onBind(Intent intent) {
    FileLogger.warn("KwaiLinkService", "KwaiLinkService onBind");
    return KwaiLinkServiceBinder.getInstance();
  }

  /*
   * 解绑
   */
  @Override
  public boolean onUnbind(Intent intent) {
    FileLogger.warn("KwaiLinkService", "KwaiLinkService onUnbind");
    // Returning true makes the system call onRebind instead of onBind on later binds.
    LinkServiceState.setUnbound(true);
    return true;
  }

  /*
   * 销毁
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    FileLogger.warn("KwaiLinkService", "KwaiLinkService onDestroy this=" + this);
    KwaiLinkServiceBinder logService = KwaiLinkServiceBinder.getInstance();
    // All registered client callbacks are dropped before the worker thread goes away.
    logService.remoteCallbacks.kill();

    synchronized (logService) {
      if (logService.workerThread != null) {
        CustomHandlerThread logTaskRunner = logService.workerThread;
        try {
          // quitSafely needs API 18, so API 17 and below fall back to quit, which discards pending
          // messages instead of finishing the ones already due.
          if (Build.VERSION.SDK_INT <= 17) {
            logTaskRunner.handlerThread.quit();
          } else {
            logTaskRunner.handlerThread.quitSafely();
          }
        } catch (Exception e) {
        }
        // Stopping the worker thread and setting the destroyed flag happen together under the
        // binder's own lock.
        logTaskRunner.handler = null;
      }
      logService.workerThread = null;
      logService.destroyed = true;
    }
    synchronized (KwaiLinkServiceBinder.class) {
      // The static instance is cleared under the class lock, which detaches the destroyed binder
      // from the field.
      KwaiLinkServiceBinder.instance = null;
    }
  }
}
