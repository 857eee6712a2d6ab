/*
 * An Android service that receives log events over Binder, stores each one in a local database on
 * a single background HandlerThread, and starts an immediate upload for urgent events. onCreate
 * starts that thread and puts ServiceInitTask at the front of its queue, so the uploader and
 * reporter exist before any posted log task runs. The volatile ready flag tells binder threads
 * when that setup is done. Flushes and interval changes are posted to the same thread, so they run
 * in order with log handling.
 */
package com.kwai.kanas.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.applog.EventMessages.Event;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.interfaces.KanasLogger;
import com.kwai.kanas.storage.LogDatabase;
import com.kwai.kanas.upload.LogUploader;

import java.util.concurrent.TimeUnit;

/**
 * Kanas服务，它管理数据库中的log，等待桥接服务的调用，并且将log进行上报
 * {@link IKanasService#sendLog(byte[], int)} 中的type取值包括以下情况：
 *
 * 1. 0，追加类型记录，无需立即上报，放入一般队列处理
 * 2. 1、3，需要立即上报，准备完毕后放在队列最前处理
 * 3. 2，准备完毕后在调用线程中直接处理，准备完毕前的日志会被丢弃
 */
public class KanasService extends Service implements LogUploader.IntervalListener {
  private final IKanasService.Stub stub = new IKanasService.Stub() {
    @Override
    public final void sendLog(final byte[] eventBytes, int type) {
      switch (type) {
        case 0:
          // A type 0 log joins the back of the queue, is stored with needReport 0, and waits for
          // the periodic upload.
          logHandler.post(() -> handleLog(eventBytes, type));
          break;
        case 1:
        case 3:
          if (ready) {
            logHandler.postAtFrontOfQueue(() -> handleLog(eventBytes, type));
          } else {
            // 初始化还未完成，先放在一般队列排队
            logHandler.post(() -> handleLog(eventBytes, type));
          }
          break;
        case 2:
          // A type 2 log runs synchronously on the calling binder thread, not on the log thread,
          // so its row is written before the caller returns. Type values other than 0 to 3 are
          // ignored.
          if (ready) {
            handleLog(eventBytes, type);
          } else {
            kanasLogger.logErrors(
                new RuntimeException(
                    "Add type blocking log before database is ready."
                        + "This is usually cause by a fatal crash. "
                        + "No time to wait for database ready,"
                        + "ignore this log : " + parseLog(eventBytes)));
          }
          break;
      }
    }

    @Override
    public final void flush() {
      // Placed at the front of the queue so the reset runs before any log work already waiting.
      logHandler.postAtFrontOfQueue(new ClearPendingTask(KanasService.this));
    }
  };

  /** 当前服务是否可用 */
  volatile boolean ready = false;
  /** 上报日志任务者 */
  LogUploader reportLogger;
  /** 日志发送者，负责管理上报 */
  LogReporter logReporter;
  // 日志处理
  private Handler logHandler;
  /** 延迟加载数据库 */
  private volatile LogDatabase database;
  /** 用于上报错误 */
  private KanasLogger kanasLogger;

  @Override
  public IBinder onBind(Intent intent) {
    return stub;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // 线程
    HandlerThread kanasThread = new HandlerThread("kanas-log");
    kanasThread.start();
    logHandler = new Handler(kanasThread.getLooper());
    // 延迟初始化
    logHandler.postAtFrontOfQueue(new ServiceInitTask(this));

    kanasLogger = Kanas.get().getConfig().logger();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    return START_STICKY;
  }

  @Override
  public void onDestroy() {
    // quitSafely lets messages that are already due run before the looper stops.
    logHandler.getLooper().quitSafely();
    super.onDestroy();
  }

  /**
   * needReport is 1 only for types 1 and 3, and only those start an upload of this single stored
   * event right away. That upload uses a fresh record id, the reporter's realtime scheduler, and
   * retries with backoff.
   */
  final void handleLog(byte[] eventBytes, int type) {
    Event event = parseLog(eventBytes);
    if (event != null) {
      event.startTime = System.currentTimeMillis();
      final int needReport = type != 3 && type != 1 ? 0 : 1;
      long logId = getDatabase().insert(event, needReport);
      if (logId == -1) {
        // 数据库插入出错
        kanasLogger.logErrors(new Exception("Unsuccessful insertion: " + event));
      }
      // endTime holds the database row id, which the upload later deletes by. A value of -1
      // means the event was not stored.
      event.endTime = logId;
      // 已保存且需要立即上报的日志直接发起上报
      if (event.endTime != -1 && (type == 3 || type == 1)) {
        // A type 1 or 3 log always reaches here through the handler, after ServiceInitTask has set
        // logReporter.
        LogReporter reporter = logReporter;
        Event[] events = { event };
        long recordId = reporter.nextRecordId();
        io.reactivex.Observable.fromCallable(new ReportCallable(reporter, events, recordId))
            .subscribeOn(reporter.realtimeScheduler)
            .doOnNext(new FlushConsumer(reporter, type))
            .retryWhen(RetryPolicies.retryWithBackoff(reporter.retryTimes, TimeUnit.SECONDS))
            .subscribe(
                new CacheUpdateConsumer(reporter),
                new ErrorHandlingConsumer(reporter, events));
      }
    }
  }

  /**
   * 解析protobuf协议，并处理错误返回null
   * @param eventBytes event的protobuf序列化后的bytes
   * @return 错误则为null，正常则为结果Event
   */
  private Event parseLog(byte[] eventBytes) {
    Event event = null;
    try {
      event = MessageNano.mergeFrom(new Event(), eventBytes);
    } catch (InvalidProtocolBufferNanoException e) {
      kanasLogger.logErrors(e);
    }
    return event;
  }

  /**
   * 延迟创建数据库
   * @return 数据库实例
   */
  final LogDatabase getDatabase() {
    // The first caller on any thread creates the database; the field is volatile, so other threads
    // see the instance once it is assigned.
    if (database == null) {
      database = new LogDatabase(this, "kanas-log-db");
    }
    return database;
  }

  @Override
  public final void onIntervalChanged(long millis) {
    // Posted to the log thread so the reporter is rescheduled in order with the other log work.
    logHandler.post(new ReportIntervalTask(this, millis));
  }
}
