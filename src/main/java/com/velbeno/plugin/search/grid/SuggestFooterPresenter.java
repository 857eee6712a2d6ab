package com.velbeno.plugin.search.grid;

import com.velbeno.gifshow.recycler.RecyclerLoadListener;

/**
 * Load tips of the search history, suggestion and add-friend lists: these lists show no loading,
 * empty or error tips and no footer, since they change with every typed keyword.
 */
public final class SuggestFooterPresenter implements RecyclerLoadListener {

    @Override
    public final void showError(boolean firstPage, Throwable error) {
    }

    @Override
    public final void hideNoMoreTips() {
    }

    @Override
    public final void showNoMoreTips() {
    }

    @Override
    public final void showEmpty() {
    }

    @Override
    public final void hideLoading() {
    }

    @Override
    public final void hideEmpty() {
    }

    @Override
    public final void showLoading(boolean firstPage) {
    }
}
