/*
 * Builds items for a later aggregate page of video results, passing the result list's last item
 * position, the noPhotos flag chosen by SearchResultFetcher, and -1. noPhotos is true when the
 * items so far hold no PHOTO entry.
 */
package com.velbeno.plugin.search.pagelist;

import com.velbeno.gifshow.model.response.SearchResultResponse;
import com.velbeno.gifshow.util.SearchItemHelper;

import io.reactivex.functions.Consumer;

final class MixedItemsConsumer implements Consumer {
    private final boolean noPhotos;
    private final SearchResultList searchResultList;

    MixedItemsConsumer(SearchResultList searchResultList, boolean noPhotos) {
        this.searchResultList = searchResultList;
        this.noPhotos = noPhotos;
    }

    @Override
    public final void accept(Object obj) {
        SearchResultList resultList = this.searchResultList;
        boolean firstPhotos = this.noPhotos;
        ((SearchResultResponse) obj).buildItems(SearchItemHelper.findLastItemPosition(resultList), firstPhotos, -1);
    }
}
