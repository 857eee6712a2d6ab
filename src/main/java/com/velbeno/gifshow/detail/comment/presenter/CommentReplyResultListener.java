/*
 * Activity-result callback that resumes a reply held up by login. It keeps the editor's text, the
 * forced flag and the comment being answered, and sends them to
 * CommentActionPresenter.onReplyComment once login succeeds.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.gifshow.login.fragment.LoginDialogFragment;
import com.velbeno.page.router.ActivityResultCallback;

final class CommentReplyResultListener implements ActivityResultCallback {
    private final QComment comment;
    private final FloatEditorFragment.EntryResult entry;
    private final CommentActionPresenter listener;

    CommentReplyResultListener(CommentActionPresenter editorListener, FloatEditorFragment.EntryResult entryResult, QComment qComment) {
        this.listener = editorListener;
        this.entry = entryResult;
        this.comment = qComment;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        CommentActionPresenter editorListener = this.listener;
        FloatEditorFragment.EntryResult entryResult = this.entry;
        QComment qComment = this.comment;
        // Any other request code, or any result other than RESULT_OK, drops the reply. The
        // reply-to user is the comment's author.
        if (requestCode == LoginDialogFragment.REQUEST_CODE_LOGIN && resultCode == Activity.RESULT_OK) {
            editorListener.onReplyComment(entryResult.text, qComment.getUser().getId(), qComment, entryResult.forced);
        }
    }
}
