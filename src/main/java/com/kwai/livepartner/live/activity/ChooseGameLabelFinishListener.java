/*
 * Closes the game label chooser by calling finish on the activity given to the constructor when
 * the view is clicked.
 */
package com.kwai.livepartner.live.activity;

import android.view.View;

final class ChooseGameLabelFinishListener implements View.OnClickListener {
    private final ChooseGameLabelActivity activity;

    ChooseGameLabelFinishListener(ChooseGameLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
