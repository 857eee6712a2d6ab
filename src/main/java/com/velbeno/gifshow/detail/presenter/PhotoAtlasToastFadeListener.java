/*
 * Animator listener for the atlas toast. The toast turns visible when the animation starts; when
 * it ends, the toast turns invisible and its alpha is restored to 1, so a faded-out view is not
 * left transparent for its next showing.
 */
package com.velbeno.gifshow.detail.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class PhotoAtlasToastFadeListener extends AnimatorListenerAdapter {
  final PhotoAtlasPresenter presenter;

  PhotoAtlasToastFadeListener(PhotoAtlasPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onAnimationStart(Animator animation) {
    presenter.mToastView.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    presenter.mToastView.setVisibility(View.INVISIBLE);
    presenter.mToastView.setAlpha(1.0f);
  }
}
