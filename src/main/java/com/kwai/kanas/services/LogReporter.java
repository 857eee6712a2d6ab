/*
 * Holds the upload state shared by the periodic and immediate paths: the database store, the
 * LogSender, two single-thread schedulers and a persisted record id counter. startReporting drives
 * an RxJava interval on the periodic scheduler. On each tick a consumer pulls a batch and calls
 * reportLogs, which sends it through a callable-and-consumer chain. The reporting flag makes
 * reportLogs skip a new batch while one is still running.
 */
package com.kwai.kanas.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.kuaishou.protobuf.applog.EventMessages.Event;
import com.kuaishou.protobuf.applog.EventMessages.EventList;
import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.KanasLogger;
import com.kwai.kanas.storage.LogStore;
import com.kwai.kanas.upload.LogSender;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class LogReporter {
  /** 延迟上报时间（毫秒） */
  private static final long startDelayMs = TimeUnit.MILLISECONDS
      .convert(10, TimeUnit.SECONDS);
  /** 30天（毫秒） */
  private static final long maxAgeMs = TimeUnit.MILLISECONDS
      .convert(30, TimeUnit.DAYS);
  /** 日志发送服务 */
  LogSender logStore;
  /**
   * The timer's current period; ReportIntervalTask compares a new value against it to skip
   * intervals that have not changed.
   */
  long reportIntervalMs;
  /** 上下文 */
  Context context;
  /** 读取数据库的任务 */
  LogStore dbStore;
  /** 定时上报日志的单一线程 */
  io.reactivex.Scheduler scheduler;
  /** 定时上报线程的执行器，成功后排队下一批 */
  java.util.concurrent.ExecutorService ioScheduler;
  /** 立即上报日志的单一线程 */
  io.reactivex.Scheduler realtimeScheduler;
  /** 每批日志最多数量 */
  int batchSize = 500;
  volatile boolean reporting;
  KanasConfig config;
  /** 失败重试的次数 */
  int retryTimes = 3;
  Disposable reportDisposable;
  private SharedPreferences preferences;
  private final KanasLogger logger;
  long lastTime;

  public LogReporter(Context context, KanasConfig config, LogStore dbStore, LogSender logStore) {
    this.context = context;
    this.dbStore = dbStore;
    this.logStore = logStore;
    this.config = config;
    this.logger = this.config.logger();
    preferences = this.context.getSharedPreferences("KanasSharedPreference",
        Context.MODE_PRIVATE);
    // 初始化单一线程池
    ioScheduler = Executors.newSingleThreadExecutor();
    scheduler = io.reactivex.schedulers.Schedulers.from(ioScheduler);
    realtimeScheduler = io.reactivex.schedulers.Schedulers.from(Executors.newSingleThreadExecutor());
  }

  /**
   * 开始进行延时上报
   * @param millis 间隔时间
   */
  final void startReporting(long millis) {
    reportIntervalMs = millis;
    // The first tick fires after 10 seconds and then every millis. The Disposable is kept so the
    // timer can be cancelled and started again with a new period.
    reportDisposable = io.reactivex.Observable
        .interval(startDelayMs, millis, TimeUnit.MILLISECONDS, scheduler)
        .subscribe(new ReportConsumer(this), this::logError);
  }

  /**
   * 上报日志，不满足条件的直接放弃上报
   * @param events 上报日志列表
   * @param force  是否强制上报，用于实时上报情况等
   */
  @SuppressLint("CheckResult")
  final void reportLogs(Event[] events, boolean force) {
    // 忽略无日志或未达到要求情况
    if (events.length == 0 || events.length < batchSize && !force) {
      return;
    }
    if (reporting) {
      // 不能正常进行，目前还有正在进行的任务，直接抛弃这个
      return;
    }
    // 开始上报
    reporting = true;
    // 创建并上报
    final long recordId = nextRecordId();
    io.reactivex.Observable.fromCallable(new RecordsCallable(this, events, recordId))
        .subscribeOn(scheduler)
        .doOnNext(new DefaultSendConsumer(this))
        .retryWhen(RetryPolicies.retryWithBackoff(retryTimes, TimeUnit.SECONDS))
        .doFinally(new CompleteAction(this))
        .subscribe(
            new RecordsSuccessConsumer(this, events),
            new ReportErrorConsumer(this, events));
  }

  final void markReported(Event[] events) {
    // Each event's endTime holds its database row id, so a sent batch is deleted row by row.
    for (Event event : events) {
      long logId = event.endTime;
      dbStore.deleteLog(logId);
    }
  }

  /**
   * The periodic and realtime paths both draw ids, and this method is synchronized so the read and
   * the increment happen under one lock. Ids therefore come out as 0, 1, 2 and carry on across
   * restarts. apply updates the in-memory value at once and writes it to disk later.
   */
  final synchronized long nextRecordId() {
    final long crid = preferences.getLong("KanasCrid", 0);
    preferences.edit().putLong("KanasCrid", 1 + crid).apply();
    return crid;
  }

  final void logError(Throwable throwable) {
    logger.logErrors(throwable);
  }

  /** 上报载荷 */
  static final class ReportPayload {
    EventList eventList;
    long id;
    ReportPayload(EventList events, long id) {
      this.eventList = events;
      this.id = id;
    }
  }
}
