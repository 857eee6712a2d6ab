/*
 * Posted by PhotoPagerAdapter.scheduleAutoPlay. Each run moves the pager one page, stores the new
 * target in autoPlayIndex and calls scheduleAutoPlay again, which waits until that page's image
 * has loaded.
 */
package com.velbeno.gifshow.detail;

import com.velbeno.gifshow.widget.viewpager.PhotosViewPager;

// Advances the pager to the next photo, wrapping around to the first one.
final class PlayNextRunnable implements Runnable {
    private final PhotoPagerAdapter owner;

    PlayNextRunnable(PhotoPagerAdapter adapter) {
        this.owner = adapter;
    }

    @Override
    public final void run() {
        PhotoPagerAdapter adapter = this.owner;
        PhotosViewPager viewPager = adapter.viewPager;
        int currentItem = viewPager.getCurrentItem();
        int count = viewPager.getAdapter().getCount();
        // With 5 pages, pages 0 to 3 step forward by one and page 4 goes back to 0. autoScrolling
        // is set only on forward steps.
        if (currentItem < count - 1) {
            adapter.autoPlayIndex = currentItem + 1;
            viewPager.autoScrolling = true;
            viewPager.setCurrentItem(currentItem + 1, true);
        } else {
            adapter.autoPlayIndex = 0;
            viewPager.setCurrentItem(0, true);
        }
        adapter.scheduleAutoPlay();
    }
}
