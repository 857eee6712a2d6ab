/*
 * Handles an existing saved review. onSaved rebinds the edit fragment's presenters with false,
 * then opens a dialog with two buttons. The positive button is backed by ClearStatusClickListener
 * and the negative by DraftSwitchClickListener with the review.
 */
package com.velbeno.gifshow.gamelive.fragment;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.model.GameReview;
import com.velbeno.gifshow.util.DialogHelper;

/**
 * Loaded listener, handle review exist result.
 */
final class ReviewExistListener implements GameReviewEditFragment.GameReviewCallback {
  private final GameReviewEditFragment reviewFragment;
  private final GameReview review;
  private final io.reactivex.ObservableEmitter emitter;

  ReviewExistListener(GameReviewEditFragment reviewFragment, GameReview review,
                             io.reactivex.ObservableEmitter emitter) {
    this.reviewFragment = reviewFragment;
    this.review = review;
    this.emitter = emitter;
  }

  @Override
  public void onSaved() {
    reviewFragment.bindPresenters(false);

    // setCancelable(false) leaves the two buttons as the only way to close the prompt.
    DialogHelper.createBuilder((GifshowActivity) reviewFragment.getActivity())
      .setMessage(R.string.game_review_exist_prompt_message)
      .setPositiveButton(R.string.game_review_exist_prompt_use,
        new ClearStatusClickListener(reviewFragment))
      .setNegativeButton(R.string.game_review_exist_prompt_clear,
        new DraftSwitchClickListener(reviewFragment, review))
      .setCancelable(false)
      .show();
    // show() returns at once, so HISTORY is emitted before the user picks either button.
    emitter.onNext(GameReviewEditFragment.LoadStatus.HISTORY);
  }
}
