package com.velbeno.gifshow.detail.presenter.slide;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.page.router.ActivityResultCallback;

final class SlidePlayLikeActivityResultListener implements ActivityResultCallback {
  private final SlidePlayPhotoLikePresenter presenter;

  SlidePlayLikeActivityResultListener(SlidePlayPhotoLikePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    SlidePlayPhotoLikePresenter presenter;
    if(requestCode == 513)
    {
      presenter = this.presenter;
      if(resultCode == Activity.RESULT_OK)
      {
        presenter.unlike();
      }
    }
  }
}
