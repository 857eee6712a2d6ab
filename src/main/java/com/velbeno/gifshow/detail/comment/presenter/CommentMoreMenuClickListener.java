/*
 * Dispatches a choice from the comment menu, matched by string resource id, to the
 * CommentActionListener held by CommentClickPresenter. Reply and resend share a delayed path.
 * Copy, remove, inform and blacklist call the listener directly. "More" opens a second owner menu
 * handled by CommentMenuItemClickListener.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.content.DialogInterface;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.util.ListAlertDialogBuilder;

import java.util.LinkedList;
import java.util.List;

final class CommentMoreMenuClickListener implements DialogInterface.OnClickListener {
    private final CommentClickPresenter presenter;

    CommentMoreMenuClickListener(CommentClickPresenter commentClickPresenter) {
        this.presenter = commentClickPresenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        CommentClickPresenter commentClickPresenter = this.presenter;
        // A null callerContext, as left by CommentClickPresenterBinder.accept, makes every choice
        // a no-op.
        if (commentClickPresenter.callerContext != null) {
            if (which == R.string.reply || which == R.string.resend_prompt) {
                // Both reply and resend post CommentReplyRunnable on the frame view to run after
                // 200 ms, instead of calling onReply straight away.
                commentClickPresenter.mFrameView.postDelayed(new CommentReplyRunnable(commentClickPresenter), 200L);
            } else if (which == R.string.copy) {
                // false is passed as showToast.
                commentClickPresenter.callerContext.onCopy(commentClickPresenter.comment, false);
            } else if (which == R.string.remove) {
                commentClickPresenter.callerContext.onRemove(commentClickPresenter.comment);
            } else if (which == R.string.more) {
                QComment qComment = commentClickPresenter.comment;
                // The owner menu needs a comment that is not STATUS_SENDING and whose photo owner
                // is the current user. Otherwise the choice does nothing.
                if (qComment != null && qComment.getStatus() != QComment.STATUS_SENDING && qComment.getPhotoUserId().equals(GifshowApplication.currentUser.getId())) {
                    List<ListAlertDialogBuilder.Item> linkedList = new LinkedList<>();
                    linkedList.add(new ListAlertDialogBuilder.Item(R.string.inform));
                    linkedList.add(new ListAlertDialogBuilder.Item(R.string.remove, R.color.list_item_red));
                    linkedList.add(new ListAlertDialogBuilder.Item(R.string.add_blacklist));
                    DialogInterface.OnClickListener commentMenuItemClickListener = new CommentMenuItemClickListener(commentClickPresenter, qComment);
                    // Two or more items open another list dialog. Exactly one item would be
                    // applied at once, by calling the item listener with a null dialog and that
                    // item's id.
                    if (linkedList.size() > 1) {
                        ListAlertDialogBuilder dialogBuilder = new ListAlertDialogBuilder(commentClickPresenter.getActivity()).addItemCollection(linkedList);
                        dialogBuilder.clickListener = commentMenuItemClickListener;
                        dialogBuilder.show();
                    } else if (linkedList.size() == 1) {
                        commentMenuItemClickListener.onClick(null, linkedList.get(0).mId);
                    }
                }
            } else if (which == R.string.inform) {
                commentClickPresenter.callerContext.onInform(commentClickPresenter.comment);
            } else if (which == R.string.add_blacklist) {
                commentClickPresenter.callerContext.onBlacklist(commentClickPresenter.comment);
            }
        }
    }
}
