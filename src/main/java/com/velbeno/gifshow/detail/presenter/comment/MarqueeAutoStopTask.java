package com.velbeno.gifshow.detail.presenter.comment;

final class MarqueeAutoStopTask implements Runnable {
    private final SlidePlayCommentMarqueePresenter presenter;

    MarqueeAutoStopTask(SlidePlayCommentMarqueePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        SlidePlayCommentMarqueePresenter slidePlayCommentMarqueePresenter = this.presenter;
        // Each tick adds 60 ms; after more than 5 s the timer stops and the marquee is shown
        slidePlayCommentMarqueePresenter.lastShowTime += 60;
        // The 84th tick is the first to pass 5000, since 84 × 60 = 5040 and 83 × 60 = 4980.
        if (slidePlayCommentMarqueePresenter.lastShowTime > 5000) {
            // isReady is set before stopTimer and showMarquee(true), so both run with the ready
            // state already on.
            slidePlayCommentMarqueePresenter.isReady = true;
            slidePlayCommentMarqueePresenter.stopTimer();
            slidePlayCommentMarqueePresenter.showMarquee(true);
        }
    }
}
