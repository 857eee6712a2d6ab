package com.velbeno.gifshow.gamelive.presenter;

import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.adapter.ReviewPhotoAdapter;

/**
 * A tap on one of a review's pictures opens the review's detail page.
 */
final class ReviewPhotoClickListener implements ReviewPhotoAdapter.OnPhotoClickListener {
    private final GameReviewListItemPresenter.ReviewPhotoPresenter presenter;

    ReviewPhotoClickListener(GameReviewListItemPresenter.ReviewPhotoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick() {
        GameLiveUtils.openReviewDetail(this.presenter.getActivity(), this.presenter.review);
    }
}
