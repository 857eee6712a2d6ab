/*
 * Adds the searched keyword as the first suggestion of a freshly refreshed response. It runs on
 * each response from the suggestion request, but leaves later pages and responses without an item
 * list untouched.
 */
package com.velbeno.plugin.search.fragment;

import com.velbeno.gifshow.entity.SuggestItem;
import com.velbeno.gifshow.model.response.SearchSuggestResponse;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;

import io.reactivex.functions.Consumer;

final class SuggestInsertConsumer implements Consumer {
    private final PagedListPresenter callback;
    private final String keyword;

    SuggestInsertConsumer(PagedListPresenter callback, String keyword) {
        this.callback = callback;
        this.keyword = keyword;
    }

    @Override
    public final void accept(Object o) {
        SearchSuggestResponse response = (SearchSuggestResponse) o;
        // Only refreshes get the keyword row, so loading more pages never repeats it.
        if (this.callback.isRefreshing()) {
            if (response.getItems() != null) {
                // The new item carries the keyword, with null as its first argument.
                response.getItems().add(0, new SuggestItem(null, this.keyword));
            }
        }
    }
}
