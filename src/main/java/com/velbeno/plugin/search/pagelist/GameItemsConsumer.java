/*
 * Runs on each game search response and has it build its items from the result list's last item
 * position, with false and -1 as the fixed remaining arguments.
 */
package com.velbeno.plugin.search.pagelist;

import com.velbeno.gifshow.model.response.SearchResultResponse;
import com.velbeno.gifshow.util.SearchItemHelper;

import io.reactivex.functions.Consumer;

final class GameItemsConsumer implements Consumer {
    private final SearchResultList searchResultList;

    GameItemsConsumer(SearchResultList searchResultList) {
        this.searchResultList = searchResultList;
    }

    @Override
    public final void accept(Object obj) {
        ((SearchResultResponse) obj).buildItems(SearchItemHelper.findLastItemPosition(this.searchResultList), false, -1);
    }
}
