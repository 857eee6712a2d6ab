/*
 * Runs on the response of the aggregate first page and has it build its items. It passes the
 * result list's last item position, whether this is the first page, and a fixed 2.
 */
package com.velbeno.plugin.search.pagelist;

import com.velbeno.gifshow.model.response.SearchResultResponse;
import com.velbeno.gifshow.util.SearchItemHelper;

import io.reactivex.functions.Consumer;

final class AggregateItemsConsumer implements Consumer {
    private final SearchResultList searchResultList;

    AggregateItemsConsumer(SearchResultList searchResultList) {
        this.searchResultList = searchResultList;
    }

    @Override
    public final void accept(Object obj) {
        SearchResultList resultList = this.searchResultList;
        ((SearchResultResponse) obj).buildItems(SearchItemHelper.findLastItemPosition(resultList), resultList.isFirstPage(), 2);
    }
}
