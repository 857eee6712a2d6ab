/*
 * Answers the horizontal detail fragment's swipe-block check for a photo atlas. When the user is
 * on the last image and the toast has not been shown yet, it fades the presenter's toast view in,
 * schedules the presenter's hide task three seconds later and returns true. All state it reads and
 * writes lives on the shared PhotoAtlasPresenter.
 */
package com.velbeno.gifshow.detail.presenter;

import android.animation.ObjectAnimator;

import com.velbeno.gifshow.detail.comment2.HorizontalDetailFragment;
import com.velbeno.utility.ThreadUtils;

final class PhotoAtlasEndReachedListener implements HorizontalDetailFragment.SwipeBlockChecker {
    private final PhotoAtlasPresenter atlasPresenter;

    PhotoAtlasEndReachedListener(PhotoAtlasPresenter photoAtlasPresenter) {
        this.atlasPresenter = photoAtlasPresenter;
    }

    // Shows the toast once when the last image is reached and hides it again after a delay.
    @Override
    public final boolean canIntercept() {
        PhotoAtlasPresenter presenter = this.atlasPresenter;
        // Example: with 5 images the check passes only at currentPosition 4, and once
        // suppressToast is set every later call returns false.
        if (presenter.suppressToast || presenter.atlasAdapter.getCount() - 1 != presenter.currentPosition) {
            return false;
        }
        presenter.suppressToast = true;
        ThreadUtils.removeCallbacks(presenter.hideToastTask);
        // If a fade is already running it is left alone and no hide task is posted, but true is
        // still returned and suppressToast stays set.
        if (presenter.toastAnimator == null || !presenter.toastAnimator.isRunning()) {
            // Starting from the view's current alpha lets a partly faded toast rise to 1 over 300
            // ms without a jump.
            presenter.toastAnimator = ObjectAnimator.ofFloat(presenter.mToastView, "alpha", new float[]{presenter.mToastView.getAlpha(), 1.0f});
            presenter.toastAnimator.setDuration(300);
            presenter.toastAnimator.addListener(presenter.toastShowListener);
            presenter.toastAnimator.start();
            ThreadUtils.postDelayed(presenter.hideToastTask, 3000);
        }
        return true;
    }
}
