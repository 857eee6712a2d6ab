/*
 * Reruns the push-settings load on the activity when the retry button of the loading-failed tip is
 * clicked.
 */
package com.velbeno.gifshow.settings;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    private final PushSettingsActivity activity;

    RetryClickListener(PushSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.loadSettings();
    }
}
