/*
 * attach turns a ScrollDispatcher and its RecyclerView into the page source CircleIndicator reads:
 * the adapter's item count is the page count, and mCurrentItem, updated by each snap and by
 * setCurrentItem, is the current page.
 */
package com.velbeno.gifshow.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.velbeno.gifshow.gamelive.adapter.ScrollDispatcher;

/**
 * Dots for a RecyclerView that a ScrollDispatcher snaps one item at a time: the items are the
 * pages, and the dispatcher's snap positions are the page selections.
 */
public class PagerSnapHelperIndicator extends CircleIndicator {
    /**
     * Reset to 0 on each attach; holds the last snapped or requested position.
     */
    int mCurrentItem;

    public PagerSnapHelperIndicator(Context context) {
        super(context);
    }

    public PagerSnapHelperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSnapHelperIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attach(final ScrollDispatcher snapHelper, final RecyclerView recyclerView) {
        mCurrentItem = 0;
        // Keeps mCurrentItem in step with every snap the dispatcher reports.
        snapHelper.listeners.add(position -> mCurrentItem = position);
        setPager(new PagerDataSource() {
            @Override
            public void addOnPageChangeListener(OnPageChangeListener listener) {
                snapHelper.listeners.add(listener);
            }

            @Override
            public int getCount() {
                // A list without an adapter counts as zero pages, and isReady reports false for
                // it.
                return recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
            }

            @Override
            public int getCurrentItem() {
                return mCurrentItem;
            }

            @Override
            public boolean isReady() {
                return recyclerView.getAdapter() != null;
            }

            @Override
            public void removeOnPageChangeListener(OnPageChangeListener listener) {
                snapHelper.listeners.remove(listener);
            }

            @Override
            public void setCurrentItem(int item) {
                // Stored at once, before the smooth scroll ends and the dispatcher reports the
                // snap.
                mCurrentItem = item;
                recyclerView.smoothScrollToPosition(item);
            }
        });
    }
}
