/*
 * Holds a reply typed by a logged-out user and sends it after the login dialog returns. The
 * presenter captures the editor result and the comment being replied to when it opens the login
 * dialog. onActivityResult passes them to sendComment only for a successful login result.
 */
package com.velbeno.gifshow.game.detail.comment.presenter;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.gifshow.gamelive.model.QGameReviewComment;
import com.velbeno.gifshow.login.fragment.LoginDialogFragment;
import com.velbeno.page.router.ActivityResultCallback;

final class ReplyEditorResultHandler implements ActivityResultCallback {
    private final GameReviewCommentPresenter listener;
    private final FloatEditorFragment.EntryResult editor;
    private final QGameReviewComment comment;

    ReplyEditorResultHandler(
            GameReviewCommentPresenter listener,
            FloatEditorFragment.EntryResult editor,
            QGameReviewComment comment) {
        this.listener = listener;
        this.editor = editor;
        this.comment = comment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GameReviewCommentPresenter listener = this.listener;
        FloatEditorFragment.EntryResult editor = this.editor;
        QGameReviewComment comment = this.comment;
        // 登录成功后发送回复
        if (requestCode == LoginDialogFragment.REQUEST_CODE_LOGIN
                && resultCode == Activity.RESULT_OK) {
            listener.sendComment(editor.text, comment);
        }
    }
}
