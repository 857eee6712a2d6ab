package com.velbeno.gifshow.gamelive.adapter;

import android.view.View;
import android.view.ViewGroup;

public abstract class LoopingPagerAdapter extends ViewRecyclePagerAdapter {
    public abstract View createItemView(int realIndex, int position, ViewGroup container);

    public abstract int getRealCount();

    // The first page shows the last item and the last page shows the first item, so the pager can loop.
    @Override
    public final View createItemView(int position, ViewGroup container) {
        int realIndex = 0;
        // With one real item, every page shows index 0.
        if (getRealCount() != 1) {
            if (position == 0) {
                realIndex = getRealCount() - 1;
            } else if (position == getCount() - 1) {
                realIndex = 0;
            } else {
                // Page 1 shows item 0. For example, with 3 items, page 399 shows (399 - 1) % 3 =
                // 2.
                realIndex = (position - 1) % getRealCount();
            }
        }
        return createItemView(realIndex, position, container);
    }

    // A multiple of the real count close to 400, plus the two edge pages.
    @Override
    public final int getCount() {
        // No items gives no pages, and one item gives a single page with no looping.
        if (getRealCount() == 0) {
            return 0;
        }
        if (getRealCount() == 1) {
            return 1;
        }
        int realCount = 400;
        // For example, with 3 items: 400 - 400 % 3 = 399, plus 2 gives 401 pages.
        return (realCount - (realCount % getRealCount())) + 2;
    }
}
