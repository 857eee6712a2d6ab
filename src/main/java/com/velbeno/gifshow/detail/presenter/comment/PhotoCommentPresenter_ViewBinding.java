/*
 * Binds and clears the presenter's comment container view. The lookup uses plain findViewById, so
 * the field is null when the layout lacks that id, which the presenter's ADD branch checks.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import android.view.View;

import butterknife.Unbinder;

import com.kwai.android.gzone.R;

public class PhotoCommentPresenter_ViewBinding implements Unbinder {
    private PhotoCommentPresenter presenter;

    public PhotoCommentPresenter_ViewBinding(PhotoCommentPresenter photoCommentPresenter, View view) {
        this.presenter = photoCommentPresenter;
        photoCommentPresenter.mCommentContainer = view.findViewById(R.id.comment_container);
    }

    @Override
    public void unbind() {
        PhotoCommentPresenter photoCommentPresenter = this.presenter;
        if (photoCommentPresenter == null) {
            // A second unbind finds the reference already cleared and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.presenter = null;
        photoCommentPresenter.mCommentContainer = null;
    }
}
