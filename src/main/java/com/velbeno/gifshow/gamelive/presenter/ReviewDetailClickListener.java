package com.velbeno.gifshow.gamelive.presenter;

import android.view.View;

/**
 * A tap on a review row outside its own buttons opens the review's detail page (logged as the
 * tapped view's part of the row).
 */
final class ReviewDetailClickListener implements View.OnClickListener {
    private final GameReviewListItemPresenter.ReviewBasicInfoPresenter presenter;

    ReviewDetailClickListener(GameReviewListItemPresenter.ReviewBasicInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        this.presenter.openReviewDetail(v);
    }
}
