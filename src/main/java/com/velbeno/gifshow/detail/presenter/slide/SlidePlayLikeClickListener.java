/*
 * Click handler for the like button that branches on the photo's current liked state.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import android.view.View;

final class SlidePlayLikeClickListener implements View.OnClickListener {
  private final SlidePlayPhotoLikePresenter presenter;

  SlidePlayLikeClickListener(SlidePlayPhotoLikePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onClick(View view) {
    SlidePlayPhotoLikePresenter presenter = this.presenter;
    // Does nothing if the clicked view or the injected photo is null.
    if(view != null && presenter.photo != null)
    {
      // A photo not yet liked gets its like view refreshed and a like logged, then returns; an
      // already liked photo goes to unlike.
      if(!presenter.photo.isLiked())
      {
        presenter.updateLikeView(false);
        presenter.likeLogger.like(false, true);
        return;
      }
      presenter.unlike();
    }
  }
}
