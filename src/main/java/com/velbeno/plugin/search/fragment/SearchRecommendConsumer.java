/*
 * Passes a search recommendation response to its buildItems method with the held paged-list
 * presenter, with all three flags false.
 */
package com.velbeno.plugin.search.fragment;

import com.velbeno.gifshow.model.response.SearchRecommendResponse;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;

import io.reactivex.functions.Consumer;

final class SearchRecommendConsumer implements Consumer {
    private final PagedListPresenter callback;

    SearchRecommendConsumer(PagedListPresenter callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object response) {
        // The cast assumes every value emitted to this consumer is a SearchRecommendResponse.
        final PagedListPresenter callback = this.callback;
        ((SearchRecommendResponse) response).buildItems(callback, false, false, false);
    }
}
