/*
 * Shows a "view sub comments" line with the sub-comment count while a comment with sub comments is
 * still closed. A tap on it marks the entity open and hands the comment to expandListener.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;

public class GameReviewCommentMorePresenter extends PresenterV2 {

    /**
     * This field is bound by numeric resource id, not by an R.id name.
     */
    @BindView(2131494079)
    TextView mCreateView;

    QGameReviewComment comment;

    public GameReviewCommentSubMoreItemPresenter.ActionCallback expandListener;

    @Override
    protected void onBind() {
        // Once mIsOpen is true, a rebind hides the line.
        if (!comment.getEntity().mIsOpen && comment.hasSub()) {
            mCreateView.setVisibility(View.VISIBLE);
            // The count is passed as a string argument to the click_to_view_sub_comments format.
            mCreateView.setText(getResources().getString(R.string.click_to_view_sub_comments, String.valueOf(comment.mSubCommentCount)));
        } else {
            mCreateView.setVisibility(View.GONE);
        }
    }

    @OnClick(2131494079)
    void onClickMore() {
        // Both flags are set before the callback, so the listener sees the comment as open with
        // sub comments not collapsed.
        comment.getEntity().mHasCollapseSub = false;
        comment.getEntity().mIsOpen = true;
        expandListener.onAction(comment);
    }
}
