/*
 * Base for offsets in a staggered grid whose adapter adds headers and footers. Header and footer
 * positions get no offset, and every other item is passed to applyOffsets with its adapter
 * position and its span index.
 */
package com.velbeno.plugin.search.grid;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;

public abstract class BaseGridDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect offset, View itemView, RecyclerView parent, RecyclerView.State state) {
        final HeaderFooterAdapter adapter = (HeaderFooterAdapter) parent.getAdapter();
        final int position = parent.getChildAdapterPosition(itemView);
        // Assumes the adapter is a HeaderFooterAdapter. Returning early leaves the offsets as they
        // came in.
        if (adapter.isHeaderPosition(position) || adapter.isFooterPosition(position)) {
            return;
        }
        // The span index comes from StaggeredGridLayoutManager layout params, so items must be
        // laid out by that manager.
        applyOffsets(adapter, position,
                ((StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams()).getSpanIndex(), offset);
    }

    /**
     * Implementations set offset from the item's position, its column and the adapter's view
     * types.
     */
    public abstract void applyOffsets(HeaderFooterAdapter adapter, int position, int span, Rect offset);

}
