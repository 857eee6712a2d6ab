/*
 * Subscribes a PageListChangeConsumer for the presenter to its pageListChanges subject and returns
 * the resulting Disposable.
 */
package com.velbeno.gifshow.recycler.sync;

import com.google.common.base.Function;

import io.reactivex.internal.functions.Functions;

final class PageListSubscribeFunction implements Function {
    private final PageListPresenter presenter;

    PageListSubscribeFunction(PageListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object apply(Object x) {
        PageListPresenter pageListPresenter = this.presenter;
        // Errors from the subject go to an empty consumer, so they end the subscription without
        // being reported.
        return pageListPresenter.pageListChanges.subscribe(new PageListChangeConsumer(pageListPresenter), Functions.emptyConsumer());
    }
}
