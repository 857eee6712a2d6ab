/*
 * A ButterKnife binding that looks up both progress bars in a root view as optional views, so
 * either field may be null when the layout lacks it; this is why DownloadProgressPresenter checks
 * the chosen bar for null. unbind clears both fields and can run once.
 */
package com.velbeno.gifshow.detail.presenter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class DownloadProgressPresenter_ViewBinding implements Unbinder {
    private DownloadProgressPresenter target;

    public DownloadProgressPresenter_ViewBinding(DownloadProgressPresenter target, View source) {
        this.target = target;
        target.mNormalProgressBar = Utils.findOptionalViewAsType(source, R.id.progress, "field 'mNormalProgressBar'", ProgressBar.class);
        target.mSlideProgressBar = Utils.findOptionalViewAsType(source, R.id.slide_play_progress, "field 'mSlideProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        DownloadProgressPresenter target = this.target;
        // A second unbind throws, because the first one already cleared the target reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mNormalProgressBar = null;
        target.mSlideProgressBar = null;
    }
}
