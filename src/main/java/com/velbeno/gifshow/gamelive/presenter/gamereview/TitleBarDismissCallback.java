/*
 * Clears the presenter's publishLatch when that latch's wait completes, so the field no longer
 * refers to a finished wait task.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import com.velbeno.gifshow.gamelive.widget2.LatchWaitTask;

final class TitleBarDismissCallback implements LatchWaitTask.OnCompleteListener {
    private final GameReviewTitleBarPresenter presenter;

    TitleBarDismissCallback(GameReviewTitleBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onComplete() {
        this.presenter.publishLatch = null;
    }
}
