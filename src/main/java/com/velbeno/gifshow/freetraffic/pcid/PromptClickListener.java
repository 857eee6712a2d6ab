/*
 * Click handler for the prompt snackbar's action: it opens the stored URL in a web view through
 * PromptHelper.openPromptUrl, using the activity captured when it was built.
 */
package com.velbeno.gifshow.freetraffic.pcid;

import android.view.View;

import com.velbeno.gifshow.activity.GifshowActivity;

final class PromptClickListener implements View.OnClickListener {
    private final GifshowActivity activity;
    private final String url;

    PromptClickListener(GifshowActivity gifshowActivity, String url) {
        this.activity = gifshowActivity;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        PromptHelper.openPromptUrl(this.activity, this.url);
    }
}
