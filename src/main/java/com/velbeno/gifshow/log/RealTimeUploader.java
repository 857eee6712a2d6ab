package com.velbeno.gifshow.log;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Base of the real-time log reporters. Each one stores its records on its own log thread and, from
 * the first posted record on, uploads what is pending once per request period (the server sets the
 * next period in each answer). Failed uploads leave the records for the next round.
 */
public abstract class RealTimeUploader {
  private final Handler mHandler;
  /** The reporter's log thread; storing and deleting records run on it. */
  protected final Scheduler logScheduler;
  private boolean mStarted;

  private final Runnable mUploadTask = new Runnable() {
    @Override
    public void run() {
      upload();
    }
  };

  protected RealTimeUploader() {
    HandlerThread thread = new HandlerThread(getClass().getSimpleName(), Process.THREAD_PRIORITY_BACKGROUND);
    thread.start();
    mHandler = new Handler(thread.getLooper());
    logScheduler = AndroidSchedulers.from(thread.getLooper());
  }

  protected abstract void initDao();

  /** Uploads (a batch of) the pending records and deletes them once the server took them. */
  protected abstract Observable uploadPending(boolean forceUpload);

  protected abstract boolean isPendingEmpty(boolean forceUpload);

  protected abstract long getRequestPeriod();

  /** Runs the task on the log thread, after the DAO is set up. */
  public final void post(final Runnable task) {
    mHandler.post(new Runnable() {
      @Override
      public void run() {
        start();
        task.run();
      }
    });
  }

  private void start() {
    if (!mStarted) {
      mStarted = true;
      initDao();
      scheduleUpload();
    }
  }

  private void scheduleUpload() {
    mHandler.removeCallbacks(mUploadTask);
    mHandler.postDelayed(mUploadTask, getRequestPeriod());
  }

  @SuppressWarnings("unchecked")
  private void upload() {
    if (isPendingEmpty(false)) {
      scheduleUpload();
      return;
    }
    uploadPending(false).subscribe(new Consumer<Object>() {
      @Override
      public void accept(Object response) {
      }
    }, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) {
        post(new Runnable() {
          @Override
          public void run() {
            scheduleUpload();
          }
        });
      }
    }, new Action() {
      @Override
      public void run() {
        post(new Runnable() {
          @Override
          public void run() {
            scheduleUpload();
          }
        });
      }
    });
  }

  /** Uploads all pending records now (the app went to background); a failure leaves them for the next upload. */
  @SuppressWarnings("unchecked")
  public final void flush() {
    post(new Runnable() {
      @Override
      public void run() {
        if (!isPendingEmpty(true)) {
          uploadPending(true).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object response) {
            }
          }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
          });
        }
      }
    });
  }
}
