/*
 * Forwards each list change reported by a ListUpdateCallback to the matching notify call on one
 * RecyclerView adapter, so that a DiffUtil result can update that adapter directly.
 */
package com.velbeno.gifshow.recycler.diff2;

import android.support.annotation.NonNull;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.RecyclerView;

public final class AdapterListUpdateCallback implements ListUpdateCallback {
    @NonNull
    private final RecyclerView.Adapter adapter;

    public AdapterListUpdateCallback(@NonNull RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onInserted(int position, int count) {
        adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public final void onRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public final void onMoved(int fromPosition, int toPosition) {
        adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public final void onChanged(int position, int count, Object payload) {
        // The payload is passed on unchanged, so the adapter's partial-bind path receives it.
        adapter.notifyItemRangeChanged(position, count, payload);
    }
}
