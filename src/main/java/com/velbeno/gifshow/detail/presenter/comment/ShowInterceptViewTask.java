/*
 * Runnable that makes the presenter's intercept view visible when run; running it again changes
 * nothing.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import android.view.View;

final class ShowInterceptViewTask implements Runnable {
    private final SlidePlayCommentPresenter presenter;

    ShowInterceptViewTask(SlidePlayCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        this.presenter.mInterceptView.setVisibility(View.VISIBLE);
    }
}
