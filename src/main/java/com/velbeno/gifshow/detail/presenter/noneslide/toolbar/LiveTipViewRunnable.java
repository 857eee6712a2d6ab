/*
 * Runs the presenter's rotate animation on the view it was built with. LiveTipDelayRunnable, by
 * contrast, always animates mAvatarView.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.view.View;

final class LiveTipViewRunnable implements Runnable {
    private final DetailPlayLiveTipPresenter outer;
    private final View view;

    LiveTipViewRunnable(DetailPlayLiveTipPresenter presenter, View view) {
        this.outer = presenter;
        this.view = view;
    }

    @Override
    public final void run() {
        DetailPlayLiveTipPresenter detailPlayLiveTipPresenter_1 = this.outer;
        detailPlayLiveTipPresenter_1.startRotateAnimation(this.view);
    }
}
