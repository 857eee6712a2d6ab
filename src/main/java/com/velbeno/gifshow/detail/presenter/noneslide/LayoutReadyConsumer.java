/*
 * Waits for the next layout pass of the presenter's mInappropriateView each time a value arrives,
 * then nudges every registered scroll listener. A one-shot global layout listener removes itself
 * on its first callback and then calls onScrolled on each entry of the presenter's scrollListeners
 * set, so they can recompute positions against the finished layout.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import android.os.Build;
import android.view.ViewTreeObserver;

import io.reactivex.functions.Consumer;

final class LayoutReadyConsumer implements Consumer {
    private final ViewPosSelfAdaptionPresenter presenter;

    LayoutReadyConsumer(ViewPosSelfAdaptionPresenter viewPosSelfAdaptionPresenter) {
        this.presenter = viewPosSelfAdaptionPresenter;
    }

    @Override
    public final void accept(Object obj) {
        ViewPosSelfAdaptionPresenter viewPosSelfAdaptionPresenter = this.presenter;
        ((Boolean) obj).booleanValue();
        // A new listener is added on each accept; because it removes itself on its first callback,
        // each registration fires once.
        viewPosSelfAdaptionPresenter.mInappropriateView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public final void onGlobalLayout() {
                // API 16 and later use removeOnGlobalLayoutListener; older releases only offer
                // removeGlobalOnLayoutListener, which does the same job.
                if (Build.VERSION.SDK_INT >= 16) {
                    presenter.mInappropriateView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    presenter.mInappropriateView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // Each listener receives a null RecyclerView and zero deltas, so it must not
                // depend on either.
                for (android.support.v7.widget.RecyclerView.OnScrollListener adjustPos : presenter.scrollListeners) {
                    adjustPos.onScrolled(null, 0, 0);
                }
            }
        });
    }
}
