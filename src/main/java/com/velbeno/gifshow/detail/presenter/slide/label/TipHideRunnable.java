package com.velbeno.gifshow.detail.presenter.slide.label;

import android.animation.ObjectAnimator;
import android.view.View;

/** Fades the image tip out again after it has been shown on slide-in. */
final class TipHideRunnable implements Runnable {
    private final SlidePlayPhotoImagePresenter presenter;

    TipHideRunnable(SlidePlayPhotoImagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        ObjectAnimator.ofFloat(this.presenter.mTipView, View.ALPHA, new float[]{this.presenter.mTipView.getAlpha(), 0.0f}).setDuration(300).start();
    }
}
