/*
 * Moves the empty-photo presenter's slide-play pager forward by one page with an animated scroll,
 * unless it is already on the last page.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import com.velbeno.gifshow.detail.slideplay.SlidePlayViewPager;

final class AutoNextPageRunnable implements Runnable
{
    private final SlidePlayEmptyPhotoPresenter presenter;
    
    AutoNextPageRunnable(final SlidePlayEmptyPhotoPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void run() {
        final SlidePlayViewPager viewPager = this.presenter.mViewPager;
        // With 5 pages and item 3, 3 < 4, so the pager moves to item 4. At item 4, or with 0 pages
        // where the bound is -1, nothing moves.
        if (viewPager.getCurrentItem() < viewPager.pagerAdapter.getCount() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }
}
