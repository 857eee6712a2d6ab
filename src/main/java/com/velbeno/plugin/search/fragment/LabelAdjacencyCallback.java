/*
 * Divider filter for the search result list. It suppresses the divider under an item when the next
 * item is a label row.
 */
package com.velbeno.plugin.search.fragment;

import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.decoration.SectionDividerDecoration;

final class LabelAdjacencyCallback implements SectionDividerDecoration.DividerFilter {

    private final SearchResultFragment searchFragment;

    LabelAdjacencyCallback(SearchResultFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public final boolean shouldDraw(int position) {
        BaseRecyclerListFragment fragment = searchFragment;

        // Example with 5 items: position 4 has no next item, so it keeps its divider. Position 2
        // loses its divider if item 3 has the LABEL view type.
        return position + 1 >= fragment.recyclerAdapter.getItemCount()
                || fragment.recyclerAdapter.getItemViewType(position + 1) != SearchItem.SearchItemType.LABEL.value();
    }
}
