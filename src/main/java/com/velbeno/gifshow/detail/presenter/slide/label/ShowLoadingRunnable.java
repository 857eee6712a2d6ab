package com.velbeno.gifshow.detail.presenter.slide.label;

/** Shows the loading bar when no frame has come since the page started playing. */
final class ShowLoadingRunnable implements Runnable {
    private final SlidePlayVideoLoadingProgressPresenter presenter;

    ShowLoadingRunnable(SlidePlayVideoLoadingProgressPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        if (this.presenter.visible && this.presenter.waitingForFirstFrame) {
            this.presenter.showLoadingProgress();
        }
    }
}
