/*
 * Animator listener that makes the atlas toast visible when an animation starts and does nothing
 * when it ends.
 */
package com.velbeno.gifshow.detail.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class PhotoAtlasToastShowListener extends AnimatorListenerAdapter {
  final PhotoAtlasPresenter presenter;

  PhotoAtlasToastShowListener(PhotoAtlasPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void onAnimationStart(Animator animation) {
    presenter.mToastView.setVisibility(View.VISIBLE);
  }
}
