/*
 * Drives the cover poster from DrawableState events. The first state shows it unless the player
 * has already rendered a frame, the second shows it and the third hides it. Any other state either
 * sets a supplied drawable or rebinds the poster from a non-zero state code.
 */
package com.velbeno.gifshow.detail.presenter;

import com.velbeno.gifshow.detail.event.DrawableState;

import io.reactivex.functions.Consumer;

final class PhotoCoverEventConsumer implements Consumer {
    private final PhotoCoverPresenter coverPresenter;

    PhotoCoverEventConsumer(PhotoCoverPresenter photoCoverPresenter) {
        this.coverPresenter = photoCoverPresenter;
    }

    @Override
    public final void accept(Object obj) {
        PhotoCoverPresenter presenter = this.coverPresenter;
        DrawableState event = (DrawableState) obj;
        if (event == DrawableState.first) {
            // A null detailController counts as no frame rendered, so the poster is shown.
            if (presenter.detailController == null || !presenter.detailController.player.firstFrameRendered) {
                presenter.setPosterVisibility(0);
            }
        } else if (event == DrawableState.second) {
            presenter.setPosterVisibility(0);
        } else if (event == DrawableState.third) {
            presenter.setPosterVisibility(8);
        } else if (event.drawable != null) {
            presenter.mPosterView.setImageDrawable(event.drawable);
        } else if (event.state != 0) {
            presenter.bindPoster(event.state, false);
        }
    }
}
