/*
 * Deferred step of the live tip: posted two seconds after the tip appears, it starts the
 * presenter's rotate animation on the avatar view.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

final class LiveTipDelayRunnable implements Runnable {
    private final DetailPlayLiveTipPresenter presenter;

    LiveTipDelayRunnable(DetailPlayLiveTipPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        DetailPlayLiveTipPresenter detailPlayLiveTipPresenter = this.presenter;
        detailPlayLiveTipPresenter.startRotateAnimation(detailPlayLiveTipPresenter.mAvatarView);
    }
}
