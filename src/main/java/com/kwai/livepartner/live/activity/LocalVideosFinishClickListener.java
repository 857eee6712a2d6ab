package com.kwai.livepartner.live.activity;

import android.view.View;

/**
 * Closes LocalVideosActivity on click, whichever view was tapped.
 */
final class LocalVideosFinishClickListener implements View.OnClickListener {
    private final LocalVideosActivity activity;

    LocalVideosFinishClickListener(LocalVideosActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
