package com.velbeno.gifshow.util;

import android.support.v7.widget.RecyclerView;

import com.smile.gifmaker.mvps.utils.Callback;

/**
 * Runs the callback on the adapter's next data change, then stops observing: a one-shot reaction
 * to a change already requested.
 */
public final class DataChangeObserver extends RecyclerView.AdapterDataObserver {
    private final Callback mCallback;
    private final RecyclerView.Adapter mAdapter;

    public DataChangeObserver(Callback callback, RecyclerView.Adapter adapter) {
        mCallback = callback;
        mAdapter = adapter;
    }

    @Override
    public void onChanged() {
        mAdapter.unregisterAdapterDataObserver(this);
        mCallback.accept(null);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onChanged();
    }
}
