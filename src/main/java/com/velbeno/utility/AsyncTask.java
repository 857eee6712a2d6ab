package com.velbeno.utility;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.kwai.async.AsyncExecutor;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Background work with main-thread callbacks: onPreExecute, then doInBackground on the shared
 * pool, onProgressUpdate for each published progress, and onPostExecute with the result (or
 * onCancelled once cancelled).
 */
public abstract class AsyncTask<Params, Progress, Result> {

  static final int MESSAGE_POST_RESULT = 1;
  static final int MESSAGE_POST_PROGRESS = 2;

  /** Delivers results (what 1) and progress (what 2) of tasks on the main thread. */
  public static final Handler handler = new Handler(Looper.getMainLooper()) {
    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
      TaskResult result = (TaskResult) msg.obj;
      if (msg.what == MESSAGE_POST_RESULT) {
        result.task.finish(result.data[0]);
      } else if (msg.what == MESSAGE_POST_PROGRESS) {
        result.task.onProgressUpdate(result.data);
      }
    }
  };

  /** A task with the values to hand to it on the main thread. */
  public static class TaskResult {
    final AsyncTask task;
    final Object[] data;

    public TaskResult(AsyncTask task, Object... data) {
      this.task = task;
      this.data = data;
    }
  }

  public final AtomicBoolean cancelled = new AtomicBoolean();
  private final AtomicBoolean mStarted = new AtomicBoolean();
  private final AtomicBoolean mInvoked = new AtomicBoolean();
  private volatile Future<?> mFuture;

  /** Starts the task; a task runs once only. Call on the main thread. */
  @SafeVarargs
  public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
    if (!mStarted.compareAndSet(false, true)) {
      throw new IllegalStateException("Cannot execute task: the task has already been executed");
    }
    onPreExecute();
    mFuture = AsyncExecutor.submit(new Callable<Void>() {
      @Override
      public Void call() {
        if (!mInvoked.compareAndSet(false, true)) {
          return null;
        }
        Result result = null;
        try {
          if (!cancelled.get()) {
            result = doInBackground(params);
          }
        } finally {
          handler.obtainMessage(MESSAGE_POST_RESULT, new TaskResult(AsyncTask.this, result))
              .sendToTarget();
        }
        return null;
      }
    });
    return this;
  }

  /** Marks the task cancelled; onCancelled runs instead of onPostExecute. */
  public final boolean cancel(boolean mayInterruptIfRunning) {
    boolean wasCancelled = cancelled.getAndSet(true);
    Future<?> future = mFuture;
    if (future != null) {
      future.cancel(mayInterruptIfRunning);
      if (mInvoked.compareAndSet(false, true)) {
        handler.obtainMessage(MESSAGE_POST_RESULT, new TaskResult(this, (Object) null))
            .sendToTarget();
      }
    }
    return !wasCancelled;
  }

  public final boolean isCancelled() {
    return cancelled.get();
  }

  /** Hands progress to onProgressUpdate on the main thread, unless cancelled. */
  @SafeVarargs
  protected final void publishProgress(Progress... values) {
    if (!cancelled.get()) {
      handler.obtainMessage(MESSAGE_POST_PROGRESS, new TaskResult(this, (Object[]) values))
          .sendToTarget();
    }
  }

  private void finish(Result result) {
    if (cancelled.get()) {
      onCancelled();
    } else {
      onPostExecute(result);
    }
  }

  protected void onPreExecute() {
  }

  protected abstract Result doInBackground(Params... params);

  protected void onProgressUpdate(Progress... values) {
  }

  protected void onPostExecute(Result result) {
  }

  protected void onCancelled() {
  }
}
