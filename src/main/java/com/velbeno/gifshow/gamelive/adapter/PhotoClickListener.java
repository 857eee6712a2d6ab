/*
 * Handles a tap on a review photo by opening the review detail for the adapter's review in the
 * presenter's activity, then calling the adapter's listener when one is set.
 */
package com.velbeno.gifshow.gamelive.adapter;

import android.view.View;

import com.velbeno.gifshow.gamelive.GameLiveUtils;

final class PhotoClickListener implements View.OnClickListener {
    private final ReviewPhotoAdapter.PhotoPresenter presenter;

    PhotoClickListener(ReviewPhotoAdapter.PhotoPresenter photoPresenter) {
        this.presenter = photoPresenter;
    }

    @Override
    public final void onClick(View view) {
        GameLiveUtils.openReviewDetail(this.presenter.getActivity(), this.presenter.adapter.review);
        if (this.presenter.adapter.listener != null) {
            this.presenter.adapter.listener.onClick();
        }
    }
}
