/*
 * Closes the local videos activity by calling finish on the activity passed to the constructor
 * when the view is clicked.
 */
package com.kwai.livepartner.live.activity;

import android.view.View;

final class LocalVideosFinishClickListener implements View.OnClickListener {
    private final LocalVideosActivity activity;

    LocalVideosFinishClickListener(LocalVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
