/*
 * Looks up the blur cover KwaiImageView by id in the given root and stores it on
 * FeedBlurCoverPresenter. Construction fails if the view is absent or of another type. unbind
 * nulls the view and the target reference. Calling unbind a second time throws
 * IllegalStateException because target is already null.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class FeedBlurCoverPresenter_ViewBinding implements Unbinder {

    private FeedBlurCoverPresenter target;

    public FeedBlurCoverPresenter_ViewBinding(FeedBlurCoverPresenter feedBlurCoverPresenter, View view) {
        this.target = feedBlurCoverPresenter;
        feedBlurCoverPresenter.mBlurCoverView = Utils.findRequiredViewAsType(view, R.id.blur_cover, "field 'mBlurCoverView'", KwaiImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        FeedBlurCoverPresenter feedBlurCoverPresenter = this.target;
        if (feedBlurCoverPresenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        feedBlurCoverPresenter.mBlurCoverView = null;
    }
}
