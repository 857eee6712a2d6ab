/*
 * Runnable that releases the given slide-play pager when run; the static factory is the only way
 * to build one.
 */
package com.velbeno.gifshow.detail.presenter;

import com.velbeno.gifshow.detail.slideplay.SlidePlayViewPager;

final class SlidePlayPagerRefreshTask implements Runnable {
    private final SlidePlayViewPager pager;

    private SlidePlayPagerRefreshTask(SlidePlayViewPager slidePlayViewPager) {
        this.pager = slidePlayViewPager;
    }

    /**
     * Returns the task typed as a plain Runnable, ready to post or schedule.
     */
    static Runnable create(SlidePlayViewPager slidePlayViewPager) {
        return new SlidePlayPagerRefreshTask(slidePlayViewPager);
    }

    @Override
    public final void run() {
        this.pager.release();
    }
}
