/*
 * Click handler for one marquee comment. It tags the comment button and triggers it; then, if the
 * comment fragment is visible, it scrolls that fragment to this comment and logs the click.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.QComment;

final class CommentMarqueeClickListener implements View.OnClickListener {
    private final QComment comment;
    private final SlidePlayCommentMarqueePresenter presenter;

    CommentMarqueeClickListener(SlidePlayCommentMarqueePresenter presenter, QComment comment) {
        this.presenter = presenter;
        this.comment = comment;
    }

    @Override
    public final void onClick(View view) {
        SlidePlayCommentMarqueePresenter slidePlayCommentMarqueePresenter = this.presenter;
        QComment qComment = this.comment;
        // The tag is set before performClick, so it is already in place when the button's own
        // click handling runs.
        slidePlayCommentMarqueePresenter.mCommentButton.setTag(R.id.comment_icon, Integer.valueOf(2));
        slidePlayCommentMarqueePresenter.mCommentButton.performClick();
        // Visibility is checked after the click, so scrolling and logging depend on the state the
        // button click left behind.
        if (slidePlayCommentMarqueePresenter.detailParams.isVisible()) {
            slidePlayCommentMarqueePresenter.detailParams.scrollToComment(qComment);
            slidePlayCommentMarqueePresenter.commentSender.logClickComment(qComment);
        }
    }
}
