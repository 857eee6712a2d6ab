package com.velbeno.gifshow.detail.slideplay;

/**
 * One marquee step: moves the text left by the view's per-step distance. After one text width
 * plus the gap the repeated copies line up again, so the offset wraps back by that length.
 */
final class MarqueeTickListener implements Runnable {
    private final SlidePlayMarqueeTextView view;

    MarqueeTickListener(SlidePlayMarqueeTextView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.scrollOffset += view.scrollSpeed;
        float period = view.textWidth + SlidePlayMarqueeTextView.MARQUEE_GAP;
        if (period > 0 && view.scrollOffset >= period) {
            view.scrollOffset -= period;
        }
        view.invalidate();
    }
}
