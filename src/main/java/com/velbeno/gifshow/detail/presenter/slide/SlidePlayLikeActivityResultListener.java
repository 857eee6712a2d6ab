/*
 * Handles the result of the login flow for the like presenter. When the request code is the login
 * request and the result is RESULT_OK, it calls unlike on the presenter; any other request code or
 * result does nothing.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.gifshow.login.fragment.LoginDialogFragment;
import com.velbeno.page.router.ActivityResultCallback;

final class SlidePlayLikeActivityResultListener implements ActivityResultCallback {
  private final SlidePlayPhotoLikePresenter presenter;

  SlidePlayLikeActivityResultListener(SlidePlayPhotoLikePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    SlidePlayPhotoLikePresenter presenter;
    // Other request codes are ignored, and so is a login result other than RESULT_OK.
    if(requestCode == LoginDialogFragment.REQUEST_CODE_LOGIN)
    {
      presenter = this.presenter;
      if(resultCode == Activity.RESULT_OK)
      {
        presenter.unlike();
      }
    }
  }
}
