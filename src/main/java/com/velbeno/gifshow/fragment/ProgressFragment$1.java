/*
 * When run, applies the captured max and progress to the fragment's progressBar. It does nothing
 * while the bar is null, as it is after onDestroyView, and logs any failure instead of throwing
 * it.
 */
package com.velbeno.gifshow.fragment;

import com.velbeno.utility.Log;

public final class ProgressFragment$1 implements Runnable {
    final int max;
    final int progress;
    final ProgressFragment fragment;

    public ProgressFragment$1(ProgressFragment fragment, int max, int progress) {
        this.fragment = fragment;
        this.max = max;
        this.progress = progress;
    }

    @Override
    public final void run() {
        try {
            if (fragment.progressBar != null) {
                fragment.progressBar.setMax(max);
                fragment.progressBar.setProgress(progress);
            }
        } catch (Throwable th) {
            Log.d("@", "Fail update progress", th);
        }
    }
}
