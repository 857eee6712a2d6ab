/*
 * Adapts ItemTouchHelper to a DragStateListener: long-press drag is allowed only while the
 * listener reports drag enabled, each move is reported as a pair of adapter positions, and swiping
 * is turned off.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.velbeno.utility.Log;

/**
 * Passes the value of getAdapterPosition() from each holder straight to the listener. The listener is not
 * null-checked, so a null one fails on the first callback.
 */
public final class DragItemTouchCallback extends ItemTouchHelper.Callback {
    private DragStateListener listener;
    private boolean dragging = false;

    public DragItemTouchCallback(DragStateListener l) {
        listener = l;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // drag up, down, left and right; swiping disabled
        return 983055;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move has already happened, so onItemMove must
        // reorder the adapter data and notify the move, or the list and the dragged view fall out
        // of step.
        listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public final boolean isLongPressDragEnabled() {
        // Read on each long press, so the listener can switch drag on and off without a new
        // callback.
        return listener.isDragEnabled();
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Logs only when an item is picked up for drag, not when it is released to idle.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            Log.d("ToucheCallBcak", "onSelectedChanged: ");
        }
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }
}
