/*
 * One-shot global-layout listener that moves the inappropriate-content view and the indicator up
 * when the anchor view's position plus the presenter's offset reaches past the bottom of the
 * visible window. Otherwise it resets both translations to zero.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import android.view.View;
import android.view.ViewTreeObserver;

final class ViewPosLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ViewPosSelfAdaptionPresenter presenter;

    ViewPosLayoutListener(ViewPosSelfAdaptionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregisters itself first so it runs for a single layout pass, even when the early return
        // below is taken.
        presenter.mInappropriateView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (presenter.mAnchorView == null || presenter.windowRect == null) {
            return;
        }
        presenter.mAnchorView.getLocationInWindow(presenter.anchorLocation);
        // Uses the same formula as the presenter's scroll listener. An anchor y of 1900, a window
        // bottom of 1920 and an offset of 150 give a delta of 130, so both views move up by 130
        // px.
        int delta = (presenter.anchorLocation[1] - presenter.windowRect.bottom) + presenter.dpOffset;
        if (delta > 0) {
            if (presenter.mInappropriateView.getVisibility() == View.VISIBLE) {
                presenter.mInappropriateView.setTranslationY(-delta);
            }
            if (presenter.mIndicatorView != null) {
                presenter.mIndicatorView.setTranslationY(-delta);
            }
        } else {
            if (presenter.mInappropriateView.getVisibility() == View.VISIBLE) {
                presenter.mInappropriateView.setTranslationY(0);
            }
            if (presenter.mIndicatorView != null) {
                presenter.mIndicatorView.setTranslationY(0);
            }
        }
    }
}
