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

    // Only the second button's listener receives the review. The first gets just the fragment.
    DialogHelper.createBuilder((GifshowActivity) reviewFragment.l())
      .b(R.string.game_review_exist_prompt_message)
      .a(R.string.game_review_exist_prompt_use,
        new ClearStatusClickListener(reviewFragment))
      .b(R.string.game_review_exist_prompt_clear,
        new DraftSwitchClickListener(reviewFragment, review))
      .a(false)
      .a();
    // HISTORY is emitted as soon as the prompt is built, without waiting for either button.
    emitter.onNext(GameReviewEditFragment.LoadStatus.HISTORY);
  }
}
