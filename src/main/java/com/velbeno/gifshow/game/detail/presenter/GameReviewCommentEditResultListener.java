/*
 * Activity-result callback tied to one editor entry. After the login request returns RESULT_OK, it
 * sends the entry's text as a comment through the comment fragment's comment presenter; other
 * results are ignored.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.gifshow.fragment.FloatEditorFragment;
import com.velbeno.gifshow.game.detail.fragment.GameReviewCommentFragment;
import com.velbeno.gifshow.login.fragment.LoginDialogFragment;
import com.velbeno.page.router.ActivityResultCallback;

final class GameReviewCommentEditResultListener implements ActivityResultCallback {
    private final FloatEditorFragment.EntryResult editorCallback;
    private final GameReviewCommentEditPresenter presenter;

    /**
     * The editor result is held from construction, and its text is what gets sent once login
     * succeeds.
     */
    GameReviewCommentEditResultListener(GameReviewCommentEditPresenter p, FloatEditorFragment.EntryResult e) {
        this.presenter = p;
        this.editorCallback = e;
    }

    @Override
    public final void onActivityResult(int request, int result, Intent data) {
        GameReviewCommentEditPresenter gameReviewCommentEditPresenter = this.presenter;
        FloatEditorFragment.EntryResult entryResult = this.editorCallback;
        // Only request 513 with RESULT_OK submits, so a cancelled result drops the text.
        // recyclerFragment must be a GameReviewCommentFragment.
        if (request == LoginDialogFragment.REQUEST_CODE_LOGIN && result == Activity.RESULT_OK) {
            ((GameReviewCommentFragment) gameReviewCommentEditPresenter.recyclerFragment).getCommentPresenter().sendComment(entryResult.text, null);
        }
    }
}
