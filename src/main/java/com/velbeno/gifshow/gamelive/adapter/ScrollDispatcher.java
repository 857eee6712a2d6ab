package com.velbeno.gifshow.gamelive.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.as;

import com.velbeno.gifshow.widget.CircleIndicator;

import java.util.LinkedList;
import java.util.List;

public final class ScrollDispatcher extends as {
    public RecyclerView recyclerView;
    public final List<CircleIndicator.OnPageChangeListener> listeners = new LinkedList<>();

    @Override
    public final int a(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Every call notifies all listeners, in insertion order, with the position super.a
        // returns, even when it repeats the last one.
        int position = super.a(layoutManager, velocityX, velocityY);
        // Adding or removing a listener from inside onPageSelected throws
        // ConcurrentModificationException while this loop iterates.
        for (CircleIndicator.OnPageChangeListener listener : this.listeners) {
            listener.onPageSelected(position);
        }
        return position;
    }

    @Override
    public final void a(RecyclerView recyclerView) {
        super.a(recyclerView);
        this.recyclerView = recyclerView;
    }
}
