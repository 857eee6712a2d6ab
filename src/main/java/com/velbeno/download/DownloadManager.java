/*
 * Keeps download tasks by id and runs them on a pool of three threads through DownloadTask.run,
 * which reports back through the package-private on* methods. Each on* method first updates the
 * system notification when the request shows one. It then posts an event to the main thread that
 * calls the listeners the task holds at delivery time. start, pause, resume, cancel and release
 * act on a task by id. Without init, the network rule is skipped and no notification or installer
 * appears, because those read the static context.
 */
package com.velbeno.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

/**
 * Runs downloads over HTTP(S) with OkHttp, a few at a time, and tells each task's listeners what
 * happens on the main thread. Ids are handed out by {@link #start}; {@link #urlToTaskId} maps each
 * URL to its newest task until the task is released.
 */
public class DownloadManager {
  private static final String TAG = "DownloadManager";
  private static final String CHANNEL_ID = "download";
  /**
   * Bit flags matched against the request's allowed network types: 1 is mobile and 2 is Wi-Fi, so
   * 3 allows both. An allowed-types value of 0 allows any network.
   */
  private static final int NETWORK_MOBILE = 1;
  private static final int NETWORK_WIFI = 2;

  private static Context sContext;
  private static File sDefaultDir;
  private static DownloadNotificationConfig sNotificationConfig;

  /**
   * The entry for a URL is replaced by each new task for it and removed only when that same task
   * is released.
   */
  public final Map<String, Integer> urlToTaskId = new ConcurrentHashMap<>();
  private final Map<Integer, DownloadTask> mTasks = new ConcurrentHashMap<>();
  /**
   * Ids start at 1 and are taken atomically, so concurrent starts never share one. The id also
   * serves as the notification id.
   */
  private final AtomicInteger mNextId = new AtomicInteger(1);
  private final Handler mMainHandler = new Handler(Looper.getMainLooper());
  /**
   * At most three tasks transfer at once; later ones wait in the executor queue with status
   * pending.
   */
  private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
  private final OkHttpClient mClient = new OkHttpClient.Builder()
      .connectTimeout(15, TimeUnit.SECONDS)
      .readTimeout(30, TimeUnit.SECONDS)
      .build();

  /** Sets the context, the folder used when a request names none, and the notification look. */
  public static void init(Context context, File defaultDir, DownloadNotificationConfig config) {
    // The application context is stored so that the static field does not hold an activity. The
    // given context is used when there is none.
    sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    sDefaultDir = defaultDir;
    sNotificationConfig = config;
  }

  /**
   * The nested class is loaded on the first getInstance call, which creates the single manager
   * once and thread-safely.
   */
  public static final class Holder {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
      return INSTANCE;
    }
  }

  /** Starts the request (or joins a running task for the same URL and file); returns the id. */
  public int start(DownloadTask.DownloadRequest request, DownloadListener... listeners) {
    // An id is taken even when the request then joins a running task, so ids can skip. For
    // example, joining task 1 uses up id 2, and the next new task gets 3.
    DownloadTask task = new DownloadTask(mNextId.getAndIncrement(), request, sDefaultDir);
    Integer runningId = urlToTaskId.get(request.mUrl);
    DownloadTask running = runningId == null ? null : mTasks.get(runningId);
    // The request joins an existing task only when the URL's newest task is still active and
    // writes to the same path. Otherwise a new task replaces the URL's mapping.
    if (running != null && running.isActive()
        && running.getTargetFilePath().equals(task.getTargetFilePath())) {
      addListeners(running.getId(), listeners);
      return running.getId();
    }
    // Listeners are attached before the task is queued, so the pending event reaches them.
    task.mListeners.addAll(Arrays.asList(listeners));
    mTasks.put(task.getId(), task);
    urlToTaskId.put(request.mUrl, task.getId());
    enqueue(task, false);
    return task.getId();
  }

  /** Like {@link #start}, without any notification. */
  public int downloadSilent(DownloadTask.DownloadRequest request, DownloadListener... listeners) {
    // Visibility 0 makes notificationManager return null, so every notification step does nothing.
    request.setNotificationVisibility(0);
    return start(request, listeners);
  }

  public boolean isRunning(int id) {
    DownloadTask task = mTasks.get(id);
    return task != null && task.isActive();
  }

  public DownloadTask getTask(int id) {
    return mTasks.get(id);
  }

  public void addListeners(int id, DownloadListener... listeners) {
    DownloadTask task = mTasks.get(id);
    if (task != null) {
      task.mListeners.addAll(Arrays.asList(listeners));
    }
  }

  public void clearListeners(int id) {
    DownloadTask task = mTasks.get(id);
    if (task != null) {
      task.mListeners.clear();
    }
  }

  public void pause(int id) {
    DownloadTask task = mTasks.get(id);
    // The paused event fires only when stop reports that it stopped the task, carrying the sizes
    // at that moment.
    if (task != null && task.isActive() && task.stop(DownloadTask.STATUS_PAUSED)) {
      onPaused(task, task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes());
    }
  }

  /** Goes on with a paused or failed task from its partial file; a null request keeps the old one. */
  public void resume(int id, DownloadTask.DownloadRequest request) {
    DownloadTask task = mTasks.get(id);
    if (task == null || task.isActive() || task.getStatus() == DownloadTask.STATUS_COMPLETED) {
      return;
    }
    if (request != null) {
      task.mRequest = request;
    }
    // true tells the task to go on from its partial file instead of starting over.
    enqueue(task, true);
  }

  public void cancel(int id) {
    DownloadTask task = mTasks.get(id);
    if (task == null) {
      return;
    }
    // A paused or failed task is marked canceled here and its partial file is deleted. A task
    // already completed or canceled is left alone, so a repeated cancel sends nothing.
    if (task.isActive()) {
      if (task.stop(DownloadTask.STATUS_CANCELED)) {
        onCanceled(task);
      }
    } else if (task.getStatus() != DownloadTask.STATUS_COMPLETED
        && task.getStatus() != DownloadTask.STATUS_CANCELED) {
      task.mStatus = DownloadTask.STATUS_CANCELED;
      task.getTempFile().delete();
      onCanceled(task);
    }
  }

  /** Forgets the task (stopping it if it still runs) and tells its listeners. */
  public void release(int id) {
    // Removing the task first makes later calls by id find nothing.
    final DownloadTask task = mTasks.remove(id);
    if (task == null) {
      return;
    }
    if (task.isActive()) {
      task.stop(DownloadTask.STATUS_CANCELED);
    }
    // A newer task for the same URL keeps its mapping; only this task's own entry is dropped.
    Integer current = urlToTaskId.get(task.getUrl());
    if (current != null && current == id) {
      urlToTaskId.remove(task.getUrl());
    }
    // The copy lets onRelease reach the listeners after the list is cleared. Events posted earlier
    // but not yet delivered read the list when they run, so they reach no one.
    final DownloadListener[] listeners = task.mListeners.toArray(new DownloadListener[0]);
    task.mListeners.clear();
    mMainHandler.post(new Runnable() {
      @Override
      public void run() {
        for (DownloadListener listener : listeners) {
          listener.onRelease();
        }
      }
    });
  }

  private void enqueue(final DownloadTask task, final boolean resumed) {
    // Pending is set and announced before the network check, so a blocked task shows pending and
    // then failed.
    task.mStatus = DownloadTask.STATUS_PENDING;
    post(task, new Event() {
      @Override
      public void fire(DownloadListener listener) {
        listener.onPending(task);
      }
    });
    if (!isNetworkAllowed(task.mRequest.mAllowedNetworkTypes)) {
      task.mStatus = DownloadTask.STATUS_FAILED;
      onFailed(task, new IOException("The current network is not allowed for " + task.getUrl()));
      return;
    }
    mExecutor.execute(new Runnable() {
      @Override
      public void run() {
        task.run(mClient, DownloadManager.this, resumed);
      }
    });
  }

  private static boolean isNetworkAllowed(int allowedTypes) {
    if (allowedTypes == 0 || sContext == null) {
      return true;
    }
    ConnectivityManager cm =
        (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
    if (info == null || !info.isConnected()) {
      return false;
    }
    // Any connected network that is not Wi-Fi counts as mobile. For example, allowed types 2 on
    // cellular gives 2 & 1 = 0, so the task is refused.
    int type = info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    return (allowedTypes & type) != 0;
  }

  void onStarted(final DownloadTask task) {
    post(task, new Event() {
      @Override
      public void fire(DownloadListener listener) {
        listener.onStarted(task);
      }
    });
  }

  void onResumed(DownloadTask task, final long soFar, final long total) {
    post(task, new Event() {
      @Override
      public void fire(DownloadListener listener) {
        // The casts keep the low 32 bits, so sizes of 2^31 bytes or more come out wrapped.
        listener.onResumed((int) soFar, (int) total);
      }
    });
  }

  void onProgress(final DownloadTask task, final long soFar, final long total) {
    // The notification is updated on the worker thread before the listener event is queued.
    notifyProgress(task, soFar, total);
    post(task, new Event() {
      @Override
      public void fire(DownloadListener listener) {
        listener.onProgress(task, (int) soFar, (int) total);
      }
    });
  }

  void onPaused(DownloadTask task, final long soFar, final long total) {
    // Pause, low storage, failure and cancel all remove the task's notification.
    cancelNotification(task);
    post(task, new Event() {
      @Override
      public void fire(DownloadListener listener) {
        listener.onPaused((int) soFar, (int) total);
      }
    });
  }

  void onLowStorage(DownloadTask task) {
    cancelNotification(task);
    post(task, new Event() {
      @Override
      public void fire(DownloadListener listener) {
        listener.onLowStorage();
      }
    });
  }

  void onCompleted(final DownloadTask task) {
    // The finished notification replaces the progress one under the same id and clears when
    // tapped. The installer opens before listeners hear of completion.
    notifyCompleted(task);
    if (task.mRequest.mInstallAfterDownload) {
      install(task);
    }
    post(task, new Event() {
      @Override
      public void fire(DownloadListener listener) {
        listener.onCompleted(task);
      }
    });
  }

  void onFailed(final DownloadTask task, final Throwable throwable) {
    Log.w(TAG, "download failed: " + task.getUrl(), throwable);
    cancelNotification(task);
    post(task, new Event() {
      @Override
      public void fire(DownloadListener listener) {
        listener.onFailed(task, throwable);
      }
    });
  }

  void onCanceled(final DownloadTask task) {
    cancelNotification(task);
    post(task, new Event() {
      @Override
      public void fire(DownloadListener listener) {
        listener.onCanceled(task);
      }
    });
  }

  private interface Event {
    void fire(DownloadListener listener);
  }

  private void post(final DownloadTask task, final Event event) {
    mMainHandler.post(new Runnable() {
      @Override
      public void run() {
        // The list is read on the main thread at delivery, so listeners added or cleared after
        // posting are counted.
        for (DownloadListener listener : task.mListeners) {
          event.fire(listener);
        }
      }
    });
  }

  private static void install(DownloadTask task) {
    File file = new File(task.getTargetFilePath());
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      Uri uri;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        uri = FileProvider.getUriForFile(sContext, sContext.getPackageName() + ".fileprovider", file);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      } else {
        uri = Uri.fromFile(file);
      }
      intent.setDataAndType(uri, "application/vnd.android.package-archive");
      sContext.startActivity(intent);
    } catch (RuntimeException e) {
      // This covers a missing installer activity, a FileProvider without that path, and a null
      // context.
      Log.w(TAG, "cannot open the installer for " + file, e);
    }
  }

  private static NotificationManager notificationManager(DownloadTask task) {
    if (sContext == null || task.mRequest.mNotificationVisibility == 0) {
      return null;
    }
    NotificationManager nm =
        (NotificationManager) sContext.getSystemService(Context.NOTIFICATION_SERVICE);
    // From Android O a notification needs a channel; it is created once, on first use, with low
    // importance.
    if (nm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        && nm.getNotificationChannel(CHANNEL_ID) == null) {
      nm.createNotificationChannel(
          new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_LOW));
    }
    return nm;
  }

  private static NotificationCompat.Builder notificationBuilder(DownloadTask task) {
    int icon = sNotificationConfig != null ? sNotificationConfig.getSmallIcon() : 0;
    // An icon of 0, whether unset or without a config, falls back to the app icon.
    if (icon == 0) {
      icon = sContext.getApplicationInfo().icon;
    }
    return new NotificationCompat.Builder(sContext, CHANNEL_ID)
        .setSmallIcon(icon)
        .setContentTitle(new File(task.getTargetFilePath()).getName());
  }

  private static void notifyProgress(DownloadTask task, long soFar, long total) {
    NotificationManager nm = notificationManager(task);
    if (nm == null) {
      return;
    }
    // Integer division rounds down, so 25 of 200 bytes shows 12. An unknown total of 0 or less
    // shows an indeterminate bar.
    int percent = total > 0 ? (int) (soFar * 100 / total) : 0;
    // Each task has one notification, keyed by its id, that later updates replace.
    nm.notify(task.getId(), notificationBuilder(task)
        .setOngoing(true)
        .setProgress(100, percent, total <= 0)
        .build());
  }

  private static void notifyCompleted(DownloadTask task) {
    NotificationManager nm = notificationManager(task);
    if (nm == null) {
      return;
    }
    nm.notify(task.getId(), notificationBuilder(task)
        .setAutoCancel(true)
        .setContentText("100%")
        .build());
  }

  private static void cancelNotification(DownloadTask task) {
    NotificationManager nm = notificationManager(task);
    if (nm != null) {
      nm.cancel(task.getId());
    }
  }
}
