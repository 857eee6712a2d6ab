/*
 * Handles a failed hot-word request. It still signals a refresh on the owning fragment, then
 * removes the header view so that no heading sits above an empty list.
 */
package com.velbeno.plugin.search.fragment;

import io.reactivex.functions.Consumer;

final class HotWordErrorConsumer implements Consumer {
    private final HotWordFragment owner;

    HotWordErrorConsumer(HotWordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object t) {
        HotWordFragment fragment = owner;
        fragment.notifyRefresh();

        // The removal is guarded, so a header that was never added is left alone.
        if (fragment.wrapperAdapter.containsHeaderView(fragment.headerView)) {
            fragment.wrapperAdapter.removeHeaderView(fragment.headerView);
        }
    }
}
