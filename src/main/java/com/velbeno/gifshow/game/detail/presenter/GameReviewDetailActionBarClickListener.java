/*
 * Click handler for the review detail action bar. It opens the review menu for the presenter's
 * current review, using the presenter's activity, which must be a GifshowActivity for the cast to
 * succeed.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.GameLiveUtils;

final class GameReviewDetailActionBarClickListener implements View.OnClickListener {
    private final GameReviewDetailActionBarPresenter presenter;

    GameReviewDetailActionBarClickListener(GameReviewDetailActionBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        GameReviewDetailActionBarPresenter gameReviewDetailActionBarPresenter = this.presenter;
        GameLiveUtils.showReviewMenu((GifshowActivity) gameReviewDetailActionBarPresenter.getActivity(), gameReviewDetailActionBarPresenter.review);
    }
}
