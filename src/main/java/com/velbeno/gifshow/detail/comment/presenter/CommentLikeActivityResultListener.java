/*
 * Repeats the like action of a CommentLikePresenter once a login flow started for it comes back
 * successfully.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.gifshow.login.fragment.LoginDialogFragment;
import com.velbeno.page.router.ActivityResultCallback;

final class CommentLikeActivityResultListener implements ActivityResultCallback {
  private final CommentLikePresenter presenter;

  CommentLikeActivityResultListener(CommentLikePresenter commentLikePresenter) {
    this.presenter = commentLikePresenter;
  }

  @Override
  public final void onActivityResult(int i, int i2, Intent intent) {
    CommentLikePresenter commentLikePresenter = this.presenter;
    // Both the login request code and RESULT_OK must match; a cancelled login or a result for
    // another request does nothing, and the intent is not read.
    if (i == LoginDialogFragment.REQUEST_CODE_LOGIN && i2 == Activity.RESULT_OK) {
      commentLikePresenter.onLikeClick();
    }
  }
}
