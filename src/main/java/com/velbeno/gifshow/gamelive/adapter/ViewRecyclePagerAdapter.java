/*
 * Backs a ViewPager with views built by a subclass's createItemView and parks removed views in a
 * ViewRecycler keyed by page position. The constructor sets the recycler to one view type whose
 * transient heap and scrap heap 0 are the same SparseArray, so both branches in instantiateItem
 * and destroyItem touch one heap. notifyDataSetChanged moves active views into that heap and trims
 * it before the pager refreshes.
 */
package com.velbeno.gifshow.gamelive.adapter;

import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.velbeno.gifshow.gamelive.widget.ViewRecycler;

public abstract class ViewRecyclePagerAdapter extends PagerAdapter {
    private final ViewRecycler recycleBin;

    public abstract View createItemView(int position, ViewGroup viewGroup);

    public ViewRecyclePagerAdapter() {
        this(new ViewRecycler());
    }

    private ViewRecyclePagerAdapter(ViewRecycler viewRecycler) {
        this.recycleBin = viewRecycler;
        // Only one heap is made; mTransientViews and mScrapViews[0] both refer to it afterwards.
        SparseArray[] scrapHeaps = new SparseArray[1];
        for (int i = 0; i <= 0; i++) {
            scrapHeaps[0] = new SparseArray();
        }
        viewRecycler.mViewTypeCount = 1;
        viewRecycler.mTransientViews = scrapHeaps[0];
        viewRecycler.mScrapViews = scrapHeaps;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int position) {
        ViewRecycler viewRecycler = this.recycleBin;
        // drops any scrapped view kept for this position
        if (viewRecycler.mViewTypeCount == 1) {
            ViewRecycler.takeScrapView(viewRecycler.mTransientViews, position);
        } else if (viewRecycler.mScrapViews.length > 0) {
            ViewRecycler.takeScrapView(viewRecycler.mScrapViews[0], position);
        }
        // A new view is built for every page, and the view itself is returned as the page key,
        // which isViewFromObject compares by identity.
        View view = createItemView(position, viewGroup);
        viewGroup.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        View view = (View) obj;
        viewGroup.removeView(view);
        ViewRecycler viewRecycler = this.recycleBin;
        if (viewRecycler.mViewTypeCount == 1) {
            // Stored by position, so a second destroy at the same position replaces the earlier
            // view in the heap.
            viewRecycler.mTransientViews.put(position, view);
        } else {
            viewRecycler.mScrapViews[0].put(position, view);
        }
        // setAccessibilityDelegate exists only from API 14, hence the version check.
        if (Build.VERSION.SDK_INT >= 14) {
            view.setAccessibilityDelegate(null);
        }
    }

    @Override
    public final void notifyDataSetChanged() {
        ViewRecycler viewRecycler = this.recycleBin;
        View[] activeViews = viewRecycler.mActiveViews;
        int[] activeViewTypes = viewRecycler.mActiveViewTypes;
        boolean multipleScraps = viewRecycler.mViewTypeCount > 1;
        SparseArray<View> scrapViews = viewRecycler.mTransientViews;
        // moves all active views into the scrap heaps
        for (int i = activeViews.length - 1; i >= 0; i--) {
            View view = activeViews[i];
            if (view != null) {
                int viewType = activeViewTypes[i];
                activeViews[i] = null;
                activeViewTypes[i] = -1;
                // A view with a negative type is cleared from the active slots but not scrapped.
                if (viewType >= 0) {
                    if (multipleScraps) {
                        scrapViews = viewRecycler.mScrapViews[viewType];
                    }
                    scrapViews.put(i, view);
                    if (Build.VERSION.SDK_INT >= 14) {
                        view.setAccessibilityDelegate(null);
                    }
                }
            }
        }
        // trims each scrap heap to no more entries than there are active slots
        int maxViews = viewRecycler.mActiveViews.length;
        int viewTypeCount = viewRecycler.mViewTypeCount;
        SparseArray<View>[] scrapHeaps = viewRecycler.mScrapViews;
        for (int i = 0; i < viewTypeCount; i++) {
            SparseArray<View> scrapHeap = scrapHeaps[i];
            int size = scrapHeap.size();
            // SparseArray keys are sorted ascending, so the highest positions go first: with 5
            // entries and 3 active slots, extras is 2 and the keys at indices 4 and 3 are removed.
            // When size is at most maxViews, extras is zero or negative and nothing is removed.
            int extras = size - maxViews;
            int last = size - 1;
            int removed = 0;
            while (removed < extras) {
                scrapHeap.remove(scrapHeap.keyAt(last));
                removed++;
                last--;
            }
        }
        // The heaps are settled before the pager is told to refresh.
        super.notifyDataSetChanged();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
