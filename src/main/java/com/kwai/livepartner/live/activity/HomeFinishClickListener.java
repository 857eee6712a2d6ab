/*
 * Closes the home activity by calling finish on the activity passed to the constructor when the
 * view is clicked.
 */
package com.kwai.livepartner.live.activity;

import android.view.View;

final class HomeFinishClickListener implements View.OnClickListener {
    private final LivePartnerHomeActivity activity;

    HomeFinishClickListener(LivePartnerHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
