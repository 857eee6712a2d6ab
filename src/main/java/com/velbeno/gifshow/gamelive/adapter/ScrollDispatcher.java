/*
 * Extends PagerSnapHelper so that the snap target of each fling is pushed to page-change
 * listeners, and keeps a reference to the RecyclerView it was attached to.
 */
package com.velbeno.gifshow.gamelive.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;

import com.velbeno.gifshow.widget.CircleIndicator;

import java.util.LinkedList;
import java.util.List;

public final class ScrollDispatcher extends PagerSnapHelper {
    public RecyclerView recyclerView;
    public final List<CircleIndicator.OnPageChangeListener> listeners = new LinkedList<>();

    @Override
    public final int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Every call notifies all listeners, in insertion order, with the position super.findTargetSnapPosition
        // returns, even when it repeats the last one.
        int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        // Listeners must not add or remove entries in this list from onPageSelected, since the
        // for-each iterator over the LinkedList would throw ConcurrentModificationException; the
        // position passed on can be RecyclerView.NO_POSITION when no snap applies.
        for (CircleIndicator.OnPageChangeListener listener : this.listeners) {
            listener.onPageSelected(position);
        }
        return position;
    }

    @Override
    public final void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }
}
