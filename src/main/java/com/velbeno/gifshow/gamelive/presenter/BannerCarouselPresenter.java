package com.velbeno.gifshow.gamelive.presenter;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns the banner pages one by one every carousel interval while the page is visible. A touch
 * holds the carousel for the pause interval before it turns again; the last page wraps to the
 * first.
 */
public class BannerCarouselPresenter {
    public boolean pageVisible;
    private final ViewPager mPager;
    private long carouselInterval;
    private long pauseInterval;
    private boolean running;
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (!running || mPager.getAdapter() == null || mPager.getAdapter().getCount() < 2) {
                return;
            }
            int next = (mPager.getCurrentItem() + 1) % mPager.getAdapter().getCount();
            mPager.setCurrentItem(next, true);
            mPager.postDelayed(this, carouselInterval);
        }
    };

    public BannerCarouselPresenter(ViewPager pager) {
        this.mPager = pager;
        pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (running) {
                    mPager.removeCallbacks(nextPage);
                    mPager.postDelayed(nextPage, pauseInterval);
                }
                return false;
            }
        });
    }

    /**
     * Intervals in milliseconds. A carousel interval of 0 or less keeps the pages still.
     */
    final void setIntervals(long carouselInterval, long pauseInterval) {
        this.carouselInterval = carouselInterval;
        this.pauseInterval = pauseInterval;
        if (running) {
            onStop();
            onResume();
        }
    }

    /**
     * Starts turning the pages, only while the page is visible.
     */
    public final void onResume() {
        if (!pageVisible || carouselInterval <= 0) {
            return;
        }
        running = true;
        mPager.removeCallbacks(nextPage);
        mPager.postDelayed(nextPage, carouselInterval);
    }

    public final void onStop() {
        running = false;
        mPager.removeCallbacks(nextPage);
    }
}
