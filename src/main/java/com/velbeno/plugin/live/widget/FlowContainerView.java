/*
 * Shows every item of a RecyclerView.Adapter as a child of a FlowLayout, with no recycling. Each
 * child is tied to its adapter position by index. Its ViewHolder is stored in its layout params,
 * and FlowDataObserver keeps the children in step by adding, removing or rebinding views as the
 * adapter reports changes.
 */
package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nex3z.flowlayout.FlowLayout;

public class FlowContainerView extends FlowLayout {
    RecyclerView.Adapter adapter;
    private FlowDataObserver dataObserver = new FlowDataObserver();

    public FlowContainerView(Context context) {
        super(context);
    }

    public FlowContainerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Setting the same adapter again does nothing. Otherwise the observer moves from the old
     * adapter to the new one. No views are created until the adapter reports a change.
     */
    public void setAdapter(RecyclerView.Adapter newAdapter) {
        if (this.adapter == newAdapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(this.dataObserver);
        }
        this.adapter = newAdapter;
        this.adapter.registerAdapterDataObserver(this.dataObserver);
    }

    /**
     * View type 0 is requested for every item. The holder is stored in the item's layout params so
     * rebindRange can recover it from the child view later.
     */
    final RecyclerView.ViewHolder createItemHolder() {
        RecyclerView.ViewHolder holder = this.adapter.createViewHolder(this, 0);
        ItemLayoutParams itemLayoutParams = new ItemLayoutParams();
        itemLayoutParams.holder = holder;
        holder.itemView.setLayoutParams(itemLayoutParams);
        return holder;
    }

    /**
     * Binds count positions starting at start to the children at the same indexes. This relies on
     * child index matching adapter position.
     */
    final void rebindRange(int i, int i2) {
        int i3 = i + i2;
        for (int i4 = i; i4 < i3; i4++) {
            View childAt = getChildAt(i4);
            this.adapter.bindViewHolder(childAt == null ? null : ((ItemLayoutParams) childAt.getLayoutParams()).holder, i4);
        }
    }

    // Mirrors adapter changes onto the child views of the flow layout.
    final class FlowDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public final void onChanged() {
            int i = 0;
            FlowContainerView.this.removeAllViews();
            FlowContainerView flowContainerView = FlowContainerView.this;
            while (i < flowContainerView.adapter.getItemCount()) {
                RecyclerView.ViewHolder holder = flowContainerView.createItemHolder();
                flowContainerView.adapter.bindViewHolder(holder, i);
                flowContainerView.addView(holder.itemView);
                i++;
            }
        }

        @Override
        public final void onItemRangeChanged(int i, int i2) {
            FlowContainerView.this.rebindRange(i, i2);
        }

        @Override
        public final void onItemRangeChanged(int i, int i2, Object obj) {
            FlowContainerView.this.rebindRange(i, i2);
        }

        @Override
        public final void onItemRangeInserted(int i, int i2) {
            FlowContainerView flowContainerView = FlowContainerView.this;
            int i3 = i;
            int i4 = i2 + i3;
            while (i3 < i4) {
                RecyclerView.ViewHolder holder = flowContainerView.createItemHolder();
                flowContainerView.adapter.bindViewHolder(holder, i3);
                // Each new view is inserted at its adapter position, keeping child index equal to
                // position.
                flowContainerView.addView(holder.itemView, i3);
                i3++;
            }
            // Example: inserting 2 items at 1 with 5 items now in the adapter rebinds positions 3
            // and 4, because everything after the insert has shifted.
            flowContainerView.rebindRange(i4, flowContainerView.adapter.getItemCount() - i4);
        }

        @Override
        public final void onItemRangeRemoved(int i, int i2) {
            FlowContainerView flowContainerView = FlowContainerView.this;
            flowContainerView.removeViews(i, i2);
            // Children after the removed block have moved down, so they are rebound from the first
            // removed index to the end.
            flowContainerView.rebindRange(i, flowContainerView.adapter.getItemCount() - i);
        }

        @Override
        public final void onItemRangeMoved(int i, int i2, int i3) {
            // A move is handled by a full rebuild instead of reordering children.
            onChanged();
        }
    }

    /**
     * Carries the ViewHolder bound to a child view. It uses WRAP_CONTENT for both sizes.
     */
    public static final class ItemLayoutParams extends ViewGroup.MarginLayoutParams {
        RecyclerView.ViewHolder holder;

        public ItemLayoutParams() {
            super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
