/*
 * Reacts to VideoImageModel emissions by syncing the like icon's selected state with the
 * presenter's photo. When the emitted model is not liked, it cancels any pending animation end
 * action and swaps the animated icon back for the static one.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import android.view.View;

import com.velbeno.gifshow.entity.feed.VideoImageModel;

import io.reactivex.functions.Consumer;

final class SlidePlayLikeStateConsumer implements Consumer {
  private final SlidePlayPhotoLikePresenter presenter;

  SlidePlayLikeStateConsumer(SlidePlayPhotoLikePresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void accept(Object o) {
    SlidePlayPhotoLikePresenter presenter = this.presenter;
    VideoImageModel model = (VideoImageModel)o;
    // The selected state comes from presenter.photo, not from the emitted model.
    presenter.mLikeIcon.setSelected(presenter.photo.isLiked());
    if(!model.isLiked() && presenter.mLikeAnimIcon != null)
    {
      // removeCallbacks drops the action if it was posted to the animated icon, and clearing the
      // field stops it from being removed twice.
      Runnable animEndAction = presenter.animEndAction;
      if(animEndAction != null)
      {
        presenter.mLikeAnimIcon.removeCallbacks(animEndAction);
        presenter.animEndAction = null;
      }
      presenter.mLikeIcon.setVisibility(View.VISIBLE);
      presenter.mLikeAnimIcon.setVisibility(View.GONE);
    }
  }
}
