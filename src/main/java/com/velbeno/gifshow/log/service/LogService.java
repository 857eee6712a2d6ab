package com.velbeno.gifshow.log.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Process;
import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.client.log.packages.nano.ClientLog;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.LogManagerImpl;
import com.velbeno.gifshow.log.ServiceLogPolicy;
import com.velbeno.gifshow.log.LogPolicyAdapter;
import com.velbeno.gifshow.log.policy.LogPolicy;
import com.velbeno.gifshow.log.storage.LogRecordStorage;
import com.velbeno.gifshow.log.storage.LogStorage;
import com.velbeno.gifshow.model.response.UploadLogResponse;
import com.velbeno.gifshow.retrofit.tools.GzoneLogUrls;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stores the app's client log events and uploads them. Everything runs on one thread, in arrival
 * order. Stored events go up in batches of up to 500 every request period (the server may change
 * it), at once when an event asks for it, and when the app closes its last key page (then the
 * delayed ones too). A batch that fails stays stored and counts a failure per event; an event
 * still failing a day after its first failure is dropped. The server's log policy decides whether
 * new events are stored, held back or dropped, and whether anything is uploaded.
 */
public class LogService extends Service {
  private static final long DEFAULT_REQUEST_PERIOD_MS = 30 * 1000L;
  private static final long MAX_FAILING_MS = 24 * 60 * 60 * 1000L;

  private Handler mHandler;
  private LogStorage mStorage;
  private ServiceLogPolicy mPolicy = new LogPolicyAdapter(LogPolicy.DEFAULT);
  private long mRequestPeriodMs = DEFAULT_REQUEST_PERIOD_MS;
  private final Set<String> mKeyPages = new HashSet<>();
  private volatile boolean mActive;

  private final Runnable mPeriodicUpload = new Runnable() {
    @Override
    public void run() {
      upload(false);
      mHandler.postDelayed(this, mRequestPeriodMs);
    }
  };

  private final LogBinder mBinder = new LogBinder();

  private final class LogBinder extends LogServiceStub.Stub {
    @Override
    public void addLog(final boolean force, final byte[] log) {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          store(log, force);
        }
      });
    }

    @Override
    public void onBeforePageCreate() {
      mActive = true;
    }

    @Override
    public void onKeyPage(final String key) {
      mActive = true;
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          mKeyPages.add(key);
        }
      });
    }

    @Override
    public void onPageDestroyed(final String key) {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          if (mKeyPages.remove(key) && mKeyPages.isEmpty()) {
            mActive = false;
            upload(true);
          }
        }
      });
    }

    @Override
    public boolean isActive() {
      return mActive;
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    HandlerThread thread = new HandlerThread("client-log", Process.THREAD_PRIORITY_BACKGROUND);
    thread.start();
    mHandler = new Handler(thread.getLooper());
    String databaseName = LogManagerImpl.sConfigProvider != null
        ? LogManagerImpl.sConfigProvider.getDatabaseName() : "client_log.db";
    mStorage = new LogRecordStorage(this, databaseName);
    mHandler.postDelayed(mPeriodicUpload, mRequestPeriodMs);
  }

  @Override
  public void onDestroy() {
    mHandler.removeCallbacks(mPeriodicUpload);
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        mHandler.getLooper().quit();
      }
    });
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return mBinder;
  }

  /**
   * The app starts the service with an extra when it could not reach the binder.
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) {
      byte[] log = intent.getByteArrayExtra("log");
      if (log != null) {
        mBinder.addLog(false, log);
      }
      if (intent.getBooleanExtra("beforePageCreate", false)) {
        mBinder.onBeforePageCreate();
      }
      if (intent.getStringExtra("keyPage") != null) {
        mBinder.onKeyPage(intent.getStringExtra("keyPage"));
      }
      if (intent.getStringExtra("destroyCreate") != null) {
        mBinder.onPageDestroyed(intent.getStringExtra("destroyCreate"));
      }
    }
    return START_NOT_STICKY;
  }

  private void store(byte[] log, boolean force) {
    try {
      mStorage.insert(MessageNano.mergeFrom(new ClientLog.ReportEvent(), log));
    } catch (Exception e) {
      Log.logException(e);
      return;
    }
    if (force) {
      upload(false);
    }
  }

  /**
   * Uploads one batch of stored events; withDelayed adds the events held back by the policy.
   */
  final void upload(boolean withDelayed) {
    if (mPolicy.getUploadPolicy() == LogPolicy.Upload.NONE) {
      return;
    }
    List<ClientLog.ReportEvent> events = new ArrayList<>();
    addAll(events, mStorage.queryNormalEvents());
    if (withDelayed) {
      addAll(events, mStorage.queryDelayedEvents());
    }
    if (events.isEmpty()) {
      return;
    }
    ClientLog.BatchReportEvent batch = new ClientLog.BatchReportEvent();
    batch.event = events.toArray(new ClientLog.ReportEvent[0]);
    Map<String, String> params = new HashMap<>();
    params.put("log", Base64.encodeToString(MessageNano.toByteArray(batch), Base64.NO_WRAP));
    try {
      UploadLogResponse response = GifshowApplication.getApiService()
          .requestCollect(GzoneLogUrls.clientCollectUrl, withDelayed ? 2 : 1, params)
          .map(new ResponseMapper<UploadLogResponse>())
          .blockingFirst();
      mStorage.deleteEvents(batch.event);
      if (response.mLogPolicy != null) {
        mPolicy = new LogPolicyAdapter(response.mLogPolicy);
        mStorage.setSavePolicy(mPolicy.getSavePolicy());
      }
      if (response.mNextRequestPeriodInMs > 0) {
        mRequestPeriodMs = response.mNextRequestPeriodInMs;
      }
    } catch (Exception e) {
      long now = System.currentTimeMillis();
      for (ClientLog.ReportEvent event : batch.event) {
        mStorage.incrementFailedCount(event.clientIncrementId);
        if (now - mStorage.getFirstFailTimestamp(event.clientIncrementId) > MAX_FAILING_MS) {
          mStorage.deleteEvent(event.clientIncrementId);
        }
      }
    }
  }

  private static void addAll(List<ClientLog.ReportEvent> into, ClientLog.ReportEvent[] events) {
    if (events != null) {
      for (ClientLog.ReportEvent event : events) {
        if (event != null) {
          into.add(event);
        }
      }
    }
  }
}
