/*
 * Sets spacing for photo and live-stream cells in a two-column search grid. Inner sides get half
 * the item spacing, so neighbouring cells add up to one full gap, and the outer columns get the
 * wider edge spacing. All other item types keep the offsets they came in with.
 */
package com.velbeno.plugin.search.grid;

import android.graphics.Rect;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;
import com.velbeno.utility.UiUtils;

public final class SearchGridDecoration extends BaseGridDecoration {
    private final int spanCount = 2;
    private final int itemSpacing = GifshowApplication.getAppContext()
            .getResources().getDimensionPixelSize(R.dimen.home_page_item_margin);
    private final int labelSpacing = UiUtils.dpToPx(GifshowApplication.getAppContext(), 4.0f);
    private final int edgeSpacing = UiUtils.dpToPx(GifshowApplication.getAppContext(), 16.0f);

    public SearchGridDecoration() {
    }

    @Override
    public final void applyOffsets(HeaderFooterAdapter recyclerAdapter,
                                   int position, int span, Rect offset) {
        final int type = recyclerAdapter.getItemViewType(position);
        if (type == SearchItem.SearchItemType.PHOTO.value()
                || type == SearchItem.SearchItemType.LIVE_STREAM.value()) {
            // Adapter positions 0 and 1 get the edge spacing on top and later rows get the item
            // spacing. This counts adapter positions, so any header shifts which items count as
            // first.
            final int top = position < spanCount ? edgeSpacing : itemSpacing;
            final int bottom = type == SearchItem.SearchItemType.LABEL.value() ? labelSpacing : 0;
            // Example with 8px item spacing: each side gets 4px, and the two cells next to each
            // other make an 8px gap.
            offset.left = itemSpacing / 2;
            offset.right = itemSpacing / 2;
            offset.top = top;
            offset.bottom = bottom;
            // Span 0 is the left column and span 1 the right; each one's outer side uses
            // edgeSpacing instead of half the gap.
            if (span == 0) {
                offset.left = edgeSpacing;
            } else if (span == spanCount - 1) {
                offset.right = edgeSpacing;
            }
        }

    }

}
