/*
 * Background task behind the cleanup button. It clears caches through CacheUtil.clearAllCaches
 * while a progress dialog shows each step, then toasts how many files were deleted. The optional
 * onFinished runnable runs after both completion and cancellation, so callers can reset their
 * state in one place.
 */
package com.velbeno.gifshow.util;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;

final class CleanupProgressTask extends DialogHelper.ProgressTask {
    final Runnable onFinished;

    CleanupProgressTask(GifshowActivity activity, Runnable onFinished) {
        super(activity);
        this.onFinished = onFinished;
    }

    protected final Object doInBackground(Object[] paramArrayOfParams) {
        return CacheUtil.clearAllCaches(new CleanupProgressListener(this));
    }

    public final void onPostExecute(Object result) {
        Integer count = (Integer) result;
        super.onPostExecute(count);
        ToastUtil.info(R.string.n_files_deleted, count.intValue());
        if (this.onFinished != null) {
            this.onFinished.run();
        }
    }

    public final void onCancelled() {
        super.onCancelled();
        if (this.onFinished != null) {
            this.onFinished.run();
        }
    }
}
