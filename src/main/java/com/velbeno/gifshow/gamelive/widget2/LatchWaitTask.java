/*
 * Progress task that blocks in doInBackground until the given CountDownLatch reaches zero. After
 * the superclass's post-execute handling, it calls the OnCompleteListener. Instances are created
 * only through create, which attaches the callback after construction.
 */
package com.velbeno.gifshow.gamelive.widget2;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.DialogHelper;

import java.util.concurrent.CountDownLatch;

public final class LatchWaitTask extends DialogHelper.ProgressTask {

  OnCompleteListener callback;
  CountDownLatch latch;

  public static LatchWaitTask create(GifshowActivity activity,
      CountDownLatch latch,
      OnCompleteListener callback) {
    LatchWaitTask task = new LatchWaitTask(activity, latch);
    task.callback = callback;
    return task;
  }

  private LatchWaitTask(GifshowActivity activity, CountDownLatch latch) {
    super(activity);

    this.latch = latch;
  }

  @Override protected final Object doInBackground(Object[] params) {
    try {
      latch.await();
    } catch (InterruptedException e) {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }

    return null;
  }

  @Override public final void onPostExecute(Object result) {
    super.onPostExecute(result);

    if (callback != null) {
      callback.onComplete();
    }
  }

  public interface OnCompleteListener {
    void onComplete();
  }
}
