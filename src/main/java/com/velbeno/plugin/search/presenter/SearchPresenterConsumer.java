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
        // When the lookup returns null, the emission is dropped and nothing else happens.
        android.support.v4.app.u findRecyclerFragment = this.presenter.findRecyclerFragment((android.support.v4.app.u) null);
        if (findRecyclerFragment != null) {
            findRecyclerFragment.c();
        }
    }
}
