/*
 * Click handler for a comment's menu view. It builds and shows a list dialog whose items depend on
 * who the current user is, sends the choice to CommentMoreMenuClickListener, and logs the comment
 * click. Nothing is shown or logged when the photo is null or does not allow comments.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.text.TextUtils;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.util.ListAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

final class CommentMenuClickListener implements View.OnClickListener {
    private final CommentClickPresenter presenter;

    CommentMenuClickListener(CommentClickPresenter commentClickPresenter) {
        this.presenter = commentClickPresenter;
    }

    @Override
    public final void onClick(View view) {
        CommentClickPresenter commentClickPresenter = this.presenter;
        if (commentClickPresenter.detailParam.mPhoto != null && commentClickPresenter.detailParam.mPhoto.isAllowComment()) {
            ListAlertDialogBuilder listAlertDialogBuilder = new ListAlertDialogBuilder(commentClickPresenter.getActivity());
            QComment qComment = commentClickPresenter.comment;
            // Each menu starts with resend when the comment's status is STATUS_FAILED and with
            // reply otherwise, followed by copy.
            List<ListAlertDialogBuilder.Item> arrayList = new ArrayList<>();
            ListAlertDialogBuilder.Item item;
            // The comment's author gets copy and a red remove item, but no inform or blacklist.
            // This test runs first, so an owner commenting on their own photo also gets this short
            // menu.
            if (TextUtils.equals(qComment.getUser().getId(), GifshowApplication.currentUser.getId())) {
                if (qComment.getStatus() == QComment.STATUS_FAILED) {
                    item = new ListAlertDialogBuilder.Item(R.string.resend_prompt);
                } else {
                    item = new ListAlertDialogBuilder.Item(R.string.reply);
                }
                arrayList.add(item);
                arrayList.add(new ListAlertDialogBuilder.Item(R.string.copy));
                arrayList.add(new ListAlertDialogBuilder.Item(R.string.remove, R.color.list_item_red));
            } else if (TextUtils.equals(qComment.getPhotoUserId(), GifshowApplication.currentUser.getId())) {
                if (qComment.getStatus() == QComment.STATUS_FAILED) {
                    item = new ListAlertDialogBuilder.Item(R.string.resend_prompt);
                } else {
                    item = new ListAlertDialogBuilder.Item(R.string.reply);
                }
                arrayList.add(item);
                arrayList.add(new ListAlertDialogBuilder.Item(R.string.copy));
                arrayList.add(new ListAlertDialogBuilder.Item(R.string.inform));
                arrayList.add(new ListAlertDialogBuilder.Item(R.string.remove, R.color.list_item_red));
                arrayList.add(new ListAlertDialogBuilder.Item(R.string.add_blacklist));
            } else {
                if (qComment.getStatus() == QComment.STATUS_FAILED) {
                    item = new ListAlertDialogBuilder.Item(R.string.resend_prompt);
                } else {
                    item = new ListAlertDialogBuilder.Item(R.string.reply);
                }
                arrayList.add(item);
                arrayList.add(new ListAlertDialogBuilder.Item(R.string.copy));
                arrayList.add(new ListAlertDialogBuilder.Item(R.string.inform));
            }
            listAlertDialogBuilder.addItemCollection(arrayList);
            // CommentMoreMenuClickListener matches which against the same string resource ids used
            // to build these items.
            listAlertDialogBuilder.clickListener = new CommentMoreMenuClickListener(commentClickPresenter);
            listAlertDialogBuilder.show();
            // The click is logged after the dialog has been shown.
            commentClickPresenter.callerContext.getCommentLogger().logClickComment(commentClickPresenter.comment);
        }
    }
}
