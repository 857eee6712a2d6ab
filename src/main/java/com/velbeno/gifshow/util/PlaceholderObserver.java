/*
 * One-shot adapter observer: the first data change of any kind passes the adapter to the callback
 * and then unregisters this observer, so later changes are not reported. The constructor does not
 * register it, so the caller must register it with the adapter.
 */
package com.velbeno.gifshow.util;

import android.support.v7.widget.RecyclerView;

import com.smile.gifmaker.mvps.utils.Callback;

public final class PlaceholderObserver extends RecyclerView.AdapterDataObserver {
    final Callback callback;
    final RecyclerView.Adapter adapter;

    public PlaceholderObserver(Callback callback, RecyclerView.Adapter adapter) {
        this.callback = callback;
        this.adapter = adapter;
    }

    public final void onChanged() {
        super.onChanged();
        finish();
    }

    public final void onItemRangeChanged(int i, int i2) {
        super.onItemRangeChanged(i, i2);
        finish();
    }

    public final void onItemRangeChanged(int i, int i2, Object payload) {
        super.onItemRangeChanged(i, i2, payload);
        finish();
    }

    public final void onItemRangeInserted(int i, int i2) {
        super.onItemRangeInserted(i, i2);
        finish();
    }

    public final void onItemRangeRemoved(int i, int i2) {
        super.onItemRangeRemoved(i, i2);
        finish();
    }

    public final void onItemRangeMoved(int i, int i2, int i3) {
        super.onItemRangeMoved(i, i2, i3);
        finish();
    }

    /**
     * The callback runs before unregistering, so if it throws, the observer stays registered.
     */
    private void finish() {
        this.callback.accept(this.adapter);
        this.adapter.unregisterAdapterDataObserver(this);
    }
}
