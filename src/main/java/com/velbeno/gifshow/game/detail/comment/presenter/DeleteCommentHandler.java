/*
 * Runs when the server confirms a deletion. It removes the comment from the page list, rebuilds
 * the fragment's data source, redraws the adapter and closes the progress dialog. It then lowers
 * the review's displayed comment count and posts a DELETE GameReviewCommentEvent so other views
 * can update.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.gamelive.event.GameReviewCommentEvent;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;

import io.reactivex.functions.Consumer;
import org.greenrobot.eventbus.EventBus;

final class DeleteCommentHandler implements Consumer {
    private final GameReviewCommentPresenter presenter;
    private final QGameReviewComment comment;
    private final ProgressFragment progressFragment;

    DeleteCommentHandler(
            GameReviewCommentPresenter presenter,
            QGameReviewComment comment,
            ProgressFragment progressFragment) {
        this.presenter = presenter;
        this.comment = comment;
        this.progressFragment = progressFragment;
    }

    @Override
    public void accept(Object o) {
        GameReviewCommentPresenter presenter = this.presenter;
        QGameReviewComment comment = this.comment;
        ProgressFragment progressFragment = this.progressFragment;

        presenter.listFragment.getPageList().remove(comment);
        // refreshList must run after the removal so the data source copies the shortened list
        // before the redraw.
        presenter.refreshList();
        presenter.notifyAdapterChanged();
        progressFragment.dismiss();
        try {
            // The count covers the comment itself plus every reply loaded under it. A comment with
            // 3 loaded replies lowers the count by 4.
            int count = 1;
            if (comment.hasSub()) {
                count += comment.mSubComment.mComments.size();
            }
            long sourceCount =
                    Long.parseLong(presenter.review.mDisplayCommentCount) - count;
            // Clamped at zero, so a displayed "2" minus 4 becomes "0" rather than "-2".
            if (sourceCount < 0) {
                sourceCount = 0;
            }
            presenter.review.mDisplayCommentCount = String.valueOf(sourceCount);
        } catch (NumberFormatException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        EventBus.getDefault().post(new GameReviewCommentEvent(
                presenter.review, GameReviewCommentEvent.Operation.DELETE));
    }
}
