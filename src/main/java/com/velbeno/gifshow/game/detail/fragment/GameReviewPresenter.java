/*
 * On each bind, reports a view of the bound review to the live service by review id, ignoring the
 * result and printing any error.
 */
package com.velbeno.gifshow.game.detail.fragment;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.model.QGameReview;

import io.reactivex.internal.functions.Functions;

public class GameReviewPresenter extends PresenterV2 {

  QGameReview review;

  @Override
  protected void onBind() {
    GameLiveServices.liveService()
        .viewReviewReport(review.mReviewId)
        .subscribe(
            Functions.emptyConsumer(),
            e -> com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e));
  }
}
