/*
 * Pages search history for a keyword. It reads the history from SearchTracker on the IO scheduler,
 * groups it with sortForHeaders and wraps it in a SearchHistoryResponse delivered on the main
 * scheduler. sortForHeaders edits the list in place, changing both header ids and its length.
 */
package com.velbeno.plugin.search.pagelist;

import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.widget.search.SearchHistoryData;
import com.velbeno.gifshow.widget.search.SearchTracker;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.plugin.search.SearchHistoryResponse;
import com.velbeno.utility.CollectionUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class SearchHistoryList extends PagedListPresenter<SearchHistoryResponse, SearchHistoryData> {
    private String keyword;

    // Leading entries searched often and lately get header 1, the others header 2 (at most ten of them).
    static void sortForHeaders(List<SearchHistoryData> list) {
        int recentCount = 0;
        long currentTimeMillis = System.currentTimeMillis();
        int index;
        // Only the first five entries are checked, and the scan stops at the first one that is
        // searched too rarely or is too old, so header 1 marks an unbroken leading run.
        for (index = 0; index < 5 && index < list.size(); index++) {
            SearchHistoryData searchHistoryData = list.get(index);
            if (searchHistoryData.mSearchCount < SearchTracker.MIN_SEARCH_COUNT
                    || currentTimeMillis - searchHistoryData.mSearchTime >= SearchTracker.MAX_SEARCH_AGE_MS) {
                break;
            }
            searchHistoryData.mHeaderId = 1;
        }
        // When every entry qualified, including for an empty list, all headers are reset to -1;
        // for example, four recent, frequent entries all end at -1.
        if (index == list.size()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((SearchHistoryData) it.next()).mHeaderId = -1;
            }
        } else if (!CollectionUtils.isEmpty(list)) {
            // If the first entry's header is not -1, as after a header 1 run, entries still at -1
            // become header 2 and everything after the tenth of them is dropped; for example, 3
            // leading entries plus 20 others keeps 13.
            if (list.get(0).mHeaderId != -1) {
                Iterator it2 = list.iterator();
                while (it2.hasNext()) {
                    SearchHistoryData searchHistoryData2 = (SearchHistoryData) it2.next();
                    if (recentCount >= 10) {
                        it2.remove();
                    } else if (searchHistoryData2.mHeaderId == -1) {
                        searchHistoryData2.mHeaderId = 2;
                        recentCount++;
                    }
                }
            } else if (list.size() > 10) {
                list.removeAll(list.subList(10, list.size()));
            }
        }
    }

    public SearchHistoryList(String str) {
        this.keyword = str;
    }

    @Override
    public final io.reactivex.Observable<SearchHistoryResponse> createPageFlowable() {
        return io.reactivex.Observable.fromCallable(new Callable<SearchHistoryResponse>() {
            @Override
            public final SearchHistoryResponse call() {
                List<SearchHistoryData> list = SearchTracker.getInstance().getHistory(SearchHistoryList.this.keyword);
                SearchHistoryList.sortForHeaders(list);
                return new SearchHistoryResponse(list);
            }
        }).subscribeOn(AsyncSchedulers.IO).observeOn(AsyncSchedulers.MAIN);
    }
}
