package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;

/** A tap on the comment placeholder opens the comment editor. */
final class EditorHolderClickListener implements View.OnClickListener {
    private final SlidePlayPhotoEditHolderPresenter presenter;

    EditorHolderClickListener(SlidePlayPhotoEditHolderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.commentController.openCommentEditor();
    }
}
