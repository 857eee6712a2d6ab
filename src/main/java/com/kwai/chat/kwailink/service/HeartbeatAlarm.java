/*
 * Drives the periodic heartbeat tick. start registers a system alarm through AlarmScheduler and
 * falls back to a TimerService timer when that fails, while stop cancels both. Ticks from either
 * source go through notifyAlarm, which drops any tick arriving within heartbeatIntervalMs of the
 * last accepted one and otherwise calls every registered AlarmListener. lastAlarmTime, the timer
 * handle and the listener list are static, so the whole process shares one heartbeat.
 */
package com.kwai.chat.kwailink.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.kwailink.config.LinkConfig;
import com.kwai.chat.kwailink.debug.FileLogger;
import com.kwai.chat.kwailink.os.alarm.AlarmCallback;
import com.kwai.chat.kwailink.os.alarm.AlarmScheduler;
import com.kwai.chat.kwailink.os.alarm.AlarmTask;
import com.kwai.chat.kwailink.os.alarm.TimerService;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm timer
 */
public class HeartbeatAlarm {
  /**
   * Alarm time listener
   */
  public interface AlarmListener {

    /**
     * Called when the heartbeat interval has passed.
     */
    void onAlarm();
  }

  /**
   * System alarm under the heartbeat tag and the configured interval; its callback tags its ticks
   * as SYSTEM for the log.
   */
  private static final AlarmTask heartbeatAlarm = new AlarmTask("com.kwai.chat.kwailink.heartbeat", LinkConfig.getHeartbeatInterval(), new AlarmCallback() {
    @Override
    public boolean onAlarm() {
      notifyAlarm("SYSTEM");
      return true;
    }
  });
  /**
   * Callback for the fallback TimerService timer; its ticks are tagged FOREGROUND and pass through
   * the same throttle in notifyAlarm.
   */
  private static final AlarmCallback foregroundAlarm = new AlarmCallback() {
    @Override
    public boolean onAlarm() {
      HeartbeatAlarm.notifyAlarm("FOREGROUND");
      return true;
    }
  };

  private static final List<AlarmListener> alarmListeners = new ArrayList<>();

  static void notifyAlarm(String alarmType) {
    FileLogger.verbose("KLAlarm", "notifyAlarmTime " + alarmType);

    synchronized (HeartbeatAlarm.class) {
      // 距上次闹钟未超过心跳间隔则忽略
      long interval = SystemClock.elapsedRealtime() - lastAlarmTime;
      // lastAlarmTime starts at class load, so a tick within one interval of loading is dropped
      // too. Example: with an interval of 240000 ms, a tick 30000 ms after the last accepted one
      // gives 30000 <= 240000 and returns; a tick at 250000 ms passes, resets lastAlarmTime and
      // notifies the listeners.
      if (interval <= heartbeatIntervalMs) {
        return;
      }
    }

    FileLogger.verbose("KLAlarm", "alarm heart beat");
    lastAlarmTime = SystemClock.elapsedRealtime();
    notifyListeners();
  }
      //通知所有闹钟监听者
  private static void notifyListeners() {
    // Listeners are copied under the list lock and called outside it, so onAlarm never runs while
    // that lock is held. A listener added during a round is first called on the next accepted
    // tick.
    Object[] listeners = null;
    synchronized (alarmListeners) {
      listeners = alarmListeners.toArray();
    }

    if (listeners != null && listeners.length > 0) {
      for (Object listener : listeners) {
        ((AlarmListener) listener).onAlarm();
      }
    }
  }
   //取消当前已有的闹钟
  private static void cancelAlarm() {
    AlarmManager alarmManager = (AlarmManager) AppContext.getContext().getSystemService(Context.ALARM_SERVICE);

    // AlarmManager.cancel only finds the pending broadcast if this intent matches the one the
    // alarm was set with, in action, component and package; request code 0 with
    // FLAG_UPDATE_CURRENT yields that PendingIntent.
    Intent intent = new Intent(heartbeatAlarm.tag);
    intent.setClassName(AppContext.getContext().getPackageName(), "com.kwai.chat.kwailink.receiver.AlarmReceiver");
    intent.setPackage(AppContext.getContext().getPackageName());

    PendingIntent pi = PendingIntent.getBroadcast(AppContext.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    alarmManager.cancel(pi);

    AlarmScheduler.cancel(heartbeatAlarm);
  }
       //关闭定时器
  private static void cancelTimer() {
    if (alarmTimer != null) {
      TimerService.cancel(alarmTimer);
      alarmTimer = null;
    }
  }

  public static void start() {
    FileLogger.verbose("KLAlarm", "start");
    // Cancelling first keeps repeated start calls from leaving an earlier alarm registered.
    cancelAlarm();
    // Only one source runs at a time. On success the fallback timer is dropped; on failure any old
    // timer is cancelled before a new one is made.
    if (AlarmScheduler.schedule(heartbeatAlarm)) {
      cancelTimer();
    } else {
      FileLogger.warn("KLAlarm", "AlarmClockService.set fail, use SimpleClock.set");
      //系统闹钟设置失败时改用TimerService
      cancelTimer();
      alarmTimer = TimerService.schedule(30000, foregroundAlarm);
    }
  }
    //将两个定时器都停止了
  public static void stop() {
    FileLogger.verbose("KLAlarm", "stop");
    cancelAlarm();
    cancelTimer();
  }

  /**
   * Add an alarm listener
   */
  public static void addListener(AlarmListener listener) {
    synchronized (alarmListeners) {
      alarmListeners.add(listener);
    }
  }

  //上一次闹钟的时间
  private static volatile long lastAlarmTime = SystemClock.elapsedRealtime();
  /**
   * Handle of the fallback timer; it is null while the system alarm is in use and after stop.
   */
  private static volatile TimerService alarmTimer = null;
    //heartbeat闹钟设置的值
  private static volatile long heartbeatIntervalMs = LinkConfig.getHeartbeatInterval();
}
