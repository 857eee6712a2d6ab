/*
 * The constructor looks up the blur cover image in the given view and stores it in the presenter;
 * unbind releases both references.
 */
package com.velbeno.gifshow.detail.presenter.lyric;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

/**
 * Binds the blur cover view into PhotoBlurCoverPresenter; unbinding twice throws.
 */
public class PhotoBlurCoverPresenter_ViewBinding implements Unbinder {
    private PhotoBlurCoverPresenter target;

    public PhotoBlurCoverPresenter_ViewBinding(PhotoBlurCoverPresenter target, View view) {
        this.target = target;
        // Throws if blur_cover is absent or not a KwaiImageView, naming mBlurCoverView in the
        // error message.
        target.mBlurCoverView = Utils.findRequiredViewAsType(view, R.id.blur_cover, "field 'mBlurCoverView'", KwaiImageView.class);
    }

    @Override
    public void unbind() {
        PhotoBlurCoverPresenter target = this.target;
        // A null target means unbind already ran, because the first call clears it just below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mBlurCoverView = null;
    }
}
