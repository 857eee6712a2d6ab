/*
 * Shows a "view more replies" row under a comment and expands the replies when it is tapped.
 * onBind sets visibility and text from the comment's flags and sub-comment count. openSubComment
 * opens the replies on the comment and marks the comment collapsible when its reply cursor shows
 * no further pages. It then notifies the optional listener and logs the expand action.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.utility.StringUtils;

public class CommentHotSubCountPresenter extends PresenterV2 {

    QComment comment;
    CommentActionListener commentActions;
    public CommentSubMoreItemPresenter.OnSubCommentActionListener listener;

    @BindView(2131494051) TextView mMoreTextView;

    @Override
    protected final void onBind() {
        // The row shows only when the comment is flagged for friends-more or hot-more. Otherwise
        // it is hidden.
        if (this.comment.isShowFriendsMore() || this.comment.isShowHotMore()) {
            int hide = this.comment.mSubCommentCount;
            this.mMoreTextView.setVisibility(View.VISIBLE);
            TextView textView = this.mMoreTextView;
            Context context = getContext();
            int textResId;
            // Counts above 1 pick the plural string, so 3 gives the many-replies text filled with
            // 3; 1, 0 or less pick the single-reply text, still formatted with the count.
            if (hide > 1) {
                textResId = R.string.click_to_view_sub_comments;
            } else {
                textResId = R.string.click_to_view_an_sub_comment;
            }
            textView.setText(context.getString(textResId, new Object[]{Integer.valueOf(hide)}));
            this.mMoreTextView.setCompoundDrawables(null, null, null, null);
            return;
        }
        this.mMoreTextView.setVisibility(View.GONE);
    }

    @OnClick({2131494051})
    void openSubComment() {
        String cursor;
        this.comment.openSub();
        if (this.comment.hasSub()) {
            cursor = this.comment.mSubComment.mCursor;
        } else {
            cursor = "";
        }
        // When the cursor equals no_more or RequestUtils reports no further pages, the comment is
        // flagged to show and have a collapse control, and its sub count becomes the number of
        // replies already loaded.
        if (StringUtils.equals(cursor, "no_more") || !RequestUtils.hasMore(cursor)) {
            this.comment.getEntity().mShowCollapseSub = true;
            this.comment.getEntity().mHasCollapseSub = true;
            this.comment.mSubCommentCount = this.comment.mSubComment.mComments.size();
        }
        if (this.listener != null) {
            this.listener.onSubCommentAction(this.comment);
        }
        this.commentActions.getCommentLogger().logCommentAction(this.comment, 309, "expand_secondary_comment", this.comment.getId());
    }
}
