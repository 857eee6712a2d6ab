/*
 * Connects LiveStreamSummaryPresenter to its layout: the constructor finds the required live_mark
 * view in source, typed as the image view, and stores it in mLiveMark, and unbind drops both that
 * field and the target.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class LiveStreamSummaryPresenter_ViewBinding implements Unbinder {
    private LiveStreamSummaryPresenter target;

    public LiveStreamSummaryPresenter_ViewBinding(LiveStreamSummaryPresenter target, View source) {
        this.target = target;

        target.mLiveMark = Utils.findRequiredViewAsType(source, R.id.live_mark, "field 'mLiveMark'", KwaiImageView.class);
    }

    @Override
    public void unbind() {
        LiveStreamSummaryPresenter target = this.target;
        // Clearing twice throws, because the first unbind already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLiveMark = null;
    }
}
