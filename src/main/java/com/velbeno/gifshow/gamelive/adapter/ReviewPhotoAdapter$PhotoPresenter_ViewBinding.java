/*
 * Wires a PhotoPresenter's views from its item view: the constructor finds the image by the id
 * photo and the root by the id root_view, and unbind clears both fields.
 */
package com.velbeno.gifshow.gamelive.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class ReviewPhotoAdapter$PhotoPresenter_ViewBinding implements Unbinder {
    private ReviewPhotoAdapter.PhotoPresenter presenter;

    public ReviewPhotoAdapter$PhotoPresenter_ViewBinding(ReviewPhotoAdapter.PhotoPresenter presenter, View view) {
        this.presenter = presenter;
        // findRequiredView fails with an exception naming the field when the id is missing from
        // the layout.
        presenter.mKwaiImageView = Utils.findRequiredViewAsType(view, R.id.photo, "field 'mKwaiImageView'", KwaiImageView.class);
        presenter.mRootView = Utils.findRequiredView(view, R.id.root_view, "field 'mRootView'");
    }

    @Override
    public void unbind() {
        ReviewPhotoAdapter.PhotoPresenter presenter = this.presenter;
        // A second unbind throws, since the first one already nulled the presenter.
        if (presenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.presenter = null;
            presenter.mKwaiImageView = null;
            presenter.mRootView = null;
        }
    }
}
