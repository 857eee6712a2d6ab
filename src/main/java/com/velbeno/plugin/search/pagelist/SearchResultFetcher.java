/*
 * Chooses the request behind one aggregate search page. SearchResultList wraps it in switchMap, so
 * apply runs once for each createPageFlowable call and returns the observable to load. The emitted
 * value is ignored; the page index and keyword are read from the list, and each request asks for
 * 30 results.
 */
package com.velbeno.plugin.search.pagelist;

import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.functions.Function;

import java.util.Iterator;

final class SearchResultFetcher implements Function {
    private final SearchResultList searchResultList;

    SearchResultFetcher(SearchResultList searchResultList) {
        this.searchResultList = searchResultList;
    }

    // The first page is the aggregate result; later pages continue with videos.
    @Override
    public final Object apply(Object obj) {
        boolean noPhotos;
        SearchResultList resultList = this.searchResultList;
        if (resultList.isFirstPage()) {
            return GameLiveServices.liveService().searchAll(resultList.keywordSupplier.getKeyword(), 30).map(new ResponseMapper<>()).doOnNext(new AggregateItemsConsumer(resultList));
        }
        // noPhotos is true when the list is empty or holds no PHOTO item, and false once one is
        // found; for example, items [USER, PHOTO] give false.
        if (CollectionUtils.isEmpty(resultList.copyItems())) {
            noPhotos = true;
        } else {
            Iterator it = resultList.copyItems().iterator();
            while (true) {
                if (!it.hasNext()) {
                    noPhotos = true;
                    break;
                } else if (((SearchItem) it.next()).mItemType == SearchItem.SearchItemType.PHOTO) {
                    noPhotos = false;
                    break;
                }
            }
        }
        return GameLiveServices.liveService().searchPhotos(resultList.keywordSupplier.getKeyword(), resultList.pageIndex, 30).map(new ResponseMapper<>()).doOnNext(new MixedItemsConsumer(resultList, noPhotos));
    }
}
