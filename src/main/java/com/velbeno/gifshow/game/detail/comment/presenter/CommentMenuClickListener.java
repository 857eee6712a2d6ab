/*
 * On a tap, builds and shows a list dialog of actions for the presenter's comment, then hands the
 * chosen entry to CommentMenuDialogListener. The entries depend on whether the signed-in user
 * wrote the comment and on the comment's status.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.text.TextUtils;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;
import com.velbeno.gifshow.util.ListAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

// 回复 复制 删除按钮的点击事件
final class CommentMenuClickListener implements View.OnClickListener {

    private final GameReviewCommentClickPresenter presenter;

    CommentMenuClickListener(GameReviewCommentClickPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        ListAlertDialogBuilder builder = new ListAlertDialogBuilder(presenter.getActivity());
        QGameReviewComment comment = presenter.comment;
        List<ListAlertDialogBuilder.Item> items = new ArrayList<>();
        // Authorship is decided by comparing the id strings with TextUtils.equals, so two null ids
        // also count as a match.
        if (TextUtils.equals(comment.getUser().getId(), GifshowApplication.currentUser.getId())) {
            // 自己的评论：发送失败时显示重发，可删除
            if (comment.getStatus() == 2) {
                // Status 2 swaps the reply entry for resend. Both entries lead to the same branch
                // in CommentMenuDialogListener.
                items.add(new ListAlertDialogBuilder.Item(R.string.resend_prompt));
            } else {
                items.add(new ListAlertDialogBuilder.Item(R.string.reply));
            }
            items.add(new ListAlertDialogBuilder.Item(R.string.copy));
            // Remove uses the red color resource and is offered only when the ids match.
            items.add(new ListAlertDialogBuilder.Item(R.string.remove, R.color.list_item_red));
        } else {
            // 他人的评论：可举报
            if (comment.getStatus() == 2) {
                items.add(new ListAlertDialogBuilder.Item(R.string.resend_prompt));
            } else {
                items.add(new ListAlertDialogBuilder.Item(R.string.reply));
            }
            items.add(new ListAlertDialogBuilder.Item(R.string.copy));
            // Every list gets exactly three entries, differing only in the first and last.
            items.add(new ListAlertDialogBuilder.Item(R.string.inform));
        }
        builder.addItemCollection(items);
        // CommentMenuDialogListener matches the selection by comparing `which` against these same
        // string resource ids, so the ids added here and the ids checked there must stay in step.
        builder.clickListener = new CommentMenuDialogListener(presenter);
        builder.show();
    }
}
