/*
 * Fades the presenter's toast view to fully transparent over 300 ms and is the task the
 * end-reached listener posts with a three-second delay.
 */
package com.velbeno.gifshow.detail.presenter;

import android.animation.ObjectAnimator;

import com.velbeno.utility.ThreadUtils;

final class PhotoAtlasToastHider implements Runnable {
    private final PhotoAtlasPresenter atlasPresenter;

    PhotoAtlasToastHider(PhotoAtlasPresenter photoAtlasPresenter) {
        this.atlasPresenter = photoAtlasPresenter;
    }

    @Override
    public final void run() {
        PhotoAtlasPresenter presenter = this.atlasPresenter;
        // Removing the task first cancels any still-pending post of it, so a direct run is not
        // followed by a second one.
        ThreadUtils.removeCallbacks(presenter.hideToastTask);
        // If the show animation is still running nothing fades out, and since no new hide is
        // posted here the toast stays visible.
        if (presenter.toastAnimator == null || !presenter.toastAnimator.isRunning()) {
            presenter.toastAnimator = ObjectAnimator.ofFloat(presenter.mToastView, "alpha", new float[]{presenter.mToastView.getAlpha(), 0.0f});
            presenter.toastAnimator.setDuration(300);
            presenter.toastAnimator.addListener(presenter.toastHideListener);
            presenter.toastAnimator.start();
        }
    }
}
