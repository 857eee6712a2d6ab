package com.velbeno.gifshow.recycler.diff2;

import android.support.annotation.a;
import android.support.v7.c.c;
import android.support.v7.widget.RecyclerView;

/**
 * Forwards each update to the adapter with the same arguments and no offset. The positions must
 * therefore already be adapter positions.
 */
public final class AdapterListUpdateCallback implements c {
    @a
    private final RecyclerView.a adapter;

    public AdapterListUpdateCallback(@a RecyclerView.a adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void a(int position, int count) {
        adapter.c(position, count);
    }

    @Override
    public final void b(int position, int count) {
        adapter.d(position, count);
    }

    @Override
    public final void c(int fromPosition, int toPosition) {
        adapter.b(fromPosition, toPosition);
    }

    @Override
    public final void a(int position, int count, Object payload) {
        adapter.a(position, count, payload);
    }
}
