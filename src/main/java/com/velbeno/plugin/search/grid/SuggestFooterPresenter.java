package com.velbeno.plugin.search.grid;

import com.velbeno.gifshow.recycler.RecyclerLoadListener;

/**
 * Load tips of the search history, suggestion and add-friend lists: these lists show no loading,
 * empty or error tips and no footer, since they change with every typed keyword.
 */
public final class SuggestFooterPresenter implements RecyclerLoadListener {

    @Override
    public final void onLoadResult(boolean isEmpty, Throwable error) {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void showError() {
    }

    @Override
    public final void showLoading() {
    }

    @Override
    public final void showEmpty() {
    }

    @Override
    public final void hideLoading() {
    }

    @Override
    public final void setRefreshing(boolean refresh) {
    }
}
