/*
 * Merges a page of loaded replies into a root comment's sub-comment list. Each reply in the
 * response is given the clicked row's parent as its root and marked for animation. The replies are
 * appended and the new cursor stored. When the cursor shows there are no more pages, the root
 * switches to showing the collapse control. The callback is then told and the fold view refreshed.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.text.TextUtils;

import com.velbeno.gifshow.gamelive.api.response.GameReviewCommentListResponse;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;
import com.velbeno.gifshow.gamelive.model.QGameReviewSubComment;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

final class SubCommentLoadHandler implements Consumer {
    private final GameReviewCommentSubMoreItemPresenter presenter;
    private final QGameReviewComment comment;

    SubCommentLoadHandler(
            GameReviewCommentSubMoreItemPresenter presenter, QGameReviewComment comment) {
        this.presenter = presenter;
        this.comment = comment;
    }

    @Override
    public void accept(Object response) {
        GameReviewCommentSubMoreItemPresenter presenter =
                SubCommentLoadHandler.this.presenter;
        QGameReviewComment comment = SubCommentLoadHandler.this.comment;

        List<QGameReviewComment> newComments =
                ((GameReviewCommentListResponse) response).mSubComments;
        String cursor = ((GameReviewCommentListResponse) response).mCursor;

        // A response without a reply list changes nothing, not even the stored cursor.
        if (newComments != null) {
            // The handled comment is the "more" row, so the replies belong to its parent. The
            // root's mSubComment must already exist for the lines below.
            QGameReviewComment root = comment.mParent;
            QGameReviewSubComment subComments = root.mSubComment;
            for (QGameReviewComment c : newComments) {
                c.mParent = root;
                c.getEntity().mDoAnim = true;
            }
            // Creates the reply list when the root has none yet.
            if (subComments.mComments == null) {
                subComments.mComments = new ArrayList<>();
            }
            subComments.addAll(newComments);
            subComments.mCursor = cursor;
            // Paging ends on either the "no_more" marker or a cursor that RequestUtils.hasMore
            // rejects. The count then becomes the loaded size (12 loaded replies give
            // mSubCommentCount 12), and the cursor is set to "no_more".
            if (TextUtils.equals(cursor, "no_more")
                    || !RequestUtils.hasMore(cursor)) {
                root.getEntity().mShowCollapseSub = true;
                root.mSubCommentCount = root.mSubComment.mComments.size();
                root.getEntity().mHasCollapseSub = false;
                root.mSubComment.mCursor = "no_more";
            }

            if (presenter.callback != null) {
                presenter.callback.onAction(root);
            }
            presenter.updateFoldState(root);
        }
    }
}
