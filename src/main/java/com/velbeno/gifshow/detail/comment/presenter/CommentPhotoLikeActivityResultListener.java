/*
 * Retries the like action of a CommentPhotoLikePresenter by calling onClickLike after a login
 * started under LoginDialogFragment.REQUEST_CODE_LOGIN finishes.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.gifshow.login.fragment.LoginDialogFragment;
import com.velbeno.page.router.ActivityResultCallback;

final class CommentPhotoLikeActivityResultListener implements ActivityResultCallback {
  private final CommentPhotoLikePresenter presenter;

  CommentPhotoLikeActivityResultListener(CommentPhotoLikePresenter commentPhotoLikePresenter) {
    this.presenter = commentPhotoLikePresenter;
  }

  @Override
  public final void onActivityResult(int i, int i2, Intent intent) {
    CommentPhotoLikePresenter commentPhotoLikePresenter = this.presenter;
    // Requires both the login request code and RESULT_OK; any other code or a cancelled result
    // leaves the like state untouched.
    if (i == LoginDialogFragment.REQUEST_CODE_LOGIN && i2 == Activity.RESULT_OK) {
      commentPhotoLikePresenter.onClickLike();
    }
  }
}
