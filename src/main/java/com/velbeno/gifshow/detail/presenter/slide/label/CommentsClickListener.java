package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;

/** A tap on the comment count acts like a tap on the comment icon. */
final class CommentsClickListener implements View.OnClickListener {
    private final SlidePlayPhotoLabelPresenter.SlidePlayCommentsNumPresenter presenter;

    CommentsClickListener(SlidePlayPhotoLabelPresenter.SlidePlayCommentsNumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.mCommentIcon.performClick();
    }
}
