package com.velbeno.gifshow.gamelive.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.velbeno.utility.Log;

/**
 * Passes the value of c() from each holder straight to the listener. The listener is not
 * null-checked, so a null one fails on the first callback.
 */
public final class DragItemTouchCallback extends ItemTouchHelper.Callback {
    private DragStateListener listener;
    private boolean dragging = false;

    public DragItemTouchCallback(DragStateListener l) {
        listener = l;
    }

    @Override
    public final int a() {
        // drag up, down, left and right; swiping disabled
        return 983055;
    }

    @Override
    public final boolean a(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returns true for every move, so the listener must reorder its own data on each call.
        listener.onItemMove(source.c(), target.c());
        return true;
    }

    @Override
    public final void a(RecyclerView.ViewHolder viewHolder) {
        listener.onItemDismiss(viewHolder.c());
    }

    @Override
    public final boolean c() {
        // Asked on every call, so the listener can switch dragging on and off at runtime.
        return listener.isDragEnabled();
    }

    @Override
    public final boolean d() {
        return false;
    }

    @Override
    public final void a(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.a(viewHolder, actionState);
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            Log.d("ToucheCallBcak", "onSelectedChanged: ");
        }
    }

    @Override
    public final void a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.a(recyclerView, viewHolder);
    }
}
