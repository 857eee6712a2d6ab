/*
 * Guava Function whose apply ignores its argument and subscribes a SearchPresenterConsumer to
 * mQuerySubject, returning what subscribe returns.
 */
package com.velbeno.plugin.search.presenter;

import com.google.common.base.Function;

final class SearchPresenterSubscribeFunction implements Function {
    private final SearchPresenter presenter;

    SearchPresenterSubscribeFunction(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object obj) {
        return this.presenter.mQuerySubject.subscribe(new SearchPresenterConsumer(this.presenter));
    }
}
