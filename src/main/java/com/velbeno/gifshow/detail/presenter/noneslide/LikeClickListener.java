/*
 * Toggles the like on click. An unliked video is liked through the like helper and the like is
 * logged; a liked one is unliked. Nothing happens while the video model is null.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import android.view.View;

import com.velbeno.gifshow.GifshowApplication;

final class LikeClickListener implements View.OnClickListener {
    private final LikePresenter likePresenter;

    LikeClickListener(LikePresenter likePresenter) {
        this.likePresenter = likePresenter;
    }

    @Override
    public final void onClick(View view) {
        LikePresenter presenter = this.likePresenter;
        if (presenter.videoModel != null) {
            if (!presenter.videoModel.isLiked()) {
                presenter.likeHelper.like(false, false);
                presenter.logLikeEvent(true, false);
                if (GifshowApplication.currentUser.isLogined()) {
                    // The view is refreshed from the model only for a logged-in user, and it reads
                    // isLiked after like() has run.
                    presenter.mLikeView.setLiked(presenter.videoModel.isLiked(), presenter.videoModel.isLiked());
                    return;
                }
                return;
            }
            presenter.unlike();
        }
    }
}
