/*
 * Handles a failed review-creation request. It runs the base error dialog handling and then
 * dismisses the progress dialog shown for that request.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.content.Context;

import com.velbeno.gifshow.fragment.ProgressFragment;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;

final class GameReviewCreateErrorConsumer extends ErrorDialogConsumer {
  final ProgressFragment fragment;

  GameReviewCreateErrorConsumer(Context context, ProgressFragment fragment) {
    super(context);
    this.fragment = fragment;
  }

  @Override
  public void accept(Object o) {
    // The value from the stream is cast to Throwable; any other type fails the cast.
    handleError((Throwable) o);
  }

  @Override
  public void handleError(Throwable e) {
    super.handleError(e);
    fragment.dismiss();
  }
}
