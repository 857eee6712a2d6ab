/*
 * Handles a successful hot-word request. It casts the result to SearchHotWordResponse, shows the
 * header only when there are items, hands the items to the word adapter, redraws the list and then
 * signals a refresh on the owning fragment.
 */
package com.velbeno.plugin.search.fragment;

import com.velbeno.gifshow.model.response.SearchHotWordResponse;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.functions.Consumer;

final class HotWordSuccessConsumer implements Consumer {
    private final HotWordFragment owner;

    HotWordSuccessConsumer(HotWordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object o) {
        HotWordFragment fragment = owner;
        SearchHotWordResponse response = (SearchHotWordResponse) o;
        // An empty item list removes the header. A non-empty list adds it only if it is not
        // already present, so repeated loads never add it twice.
        if (CollectionUtils.isEmpty(response.getItems())) {
            fragment.wrapperAdapter.removeHeaderView(fragment.headerView);
        } else if (!fragment.wrapperAdapter.containsHeaderView(fragment.headerView)) {
            fragment.wrapperAdapter.addHeaderView(fragment.headerView);
        }

        fragment.hotWordAdapter.setList(response.getItems());
        fragment.hotWordAdapter.notifyDataSetChanged();

        fragment.notifyRefresh();
    }
}
