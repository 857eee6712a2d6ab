/*
 * Comment-controller callback that pushes each comment text into the presenter's
 * commentTextSubject for its subscribers.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import com.velbeno.gifshow.detail.PhotoCommentController;

final class CommentTextListener implements PhotoCommentController.CommentCallback {
    private final SlidePlayCommentPresenter presenter;

    CommentTextListener(SlidePlayCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onCommentText(String str) {
        // A PublishSubject keeps no earlier values, so only current subscribers get this string.
        this.presenter.commentTextSubject.onNext(str);
    }
}
