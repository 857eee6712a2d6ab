package com.velbeno.plugin.search.presenter;

import io.reactivex.functions.Consumer;

/**
 * Runs on each refresh emission and ignores the emitted value.
 */
final class SearchPresenterConsumer implements Consumer<Object> {
    private final SearchPresenter presenter;

    SearchPresenterConsumer(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        // Refreshes the list shown now; with no list shown the emission is dropped.
        com.velbeno.gifshow.recycler.BaseRecyclerListFragment findRecyclerFragment = this.presenter.findRecyclerFragment(this.presenter.getCurrentFragment());
        if (findRecyclerFragment != null) {
            findRecyclerFragment.refresh();
        }
    }
}
