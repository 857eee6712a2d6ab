package com.velbeno.gifshow.detail.presenter.slide.label;

import com.velbeno.gifshow.detail.PhotoCommentController;

/** Passes the text of a sent comment on to the page's text subject. */
final class CommentSendListener implements PhotoCommentController.CommentCallback {
    private final SlidePlayPhotoEditHolderPresenter presenter;

    CommentSendListener(SlidePlayPhotoEditHolderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCommentText(String text) {
        this.presenter.textSubject.onNext(text);
    }
}
