/*
 * Handles each PagedList emitted on the presenter's change subject by moving the presenter's
 * listener from its old list to the new one.
 */
package com.velbeno.gifshow.recycler.sync;

import com.velbeno.gifshow.pagelist.PagedList;

import io.reactivex.functions.Consumer;

final class PageListChangeConsumer implements Consumer {
    private final PageListPresenter presenter;

    PageListChangeConsumer(PageListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object x) {
        PageListPresenter pageListPresenter = this.presenter;
        PagedList pagedList = (PagedList) x;
        // A list equal to the current one is ignored. The current pageList must be non-null, since
        // equals is called on it. Loading and empty tips are hidden before the swap.
        if (pagedList != null && !pageListPresenter.pageList.equals(pagedList)) {
            pageListPresenter.pageList.removeListener(pageListPresenter.pageListener);
            pageListPresenter.tipsHelper.hideLoading();
            pageListPresenter.tipsHelper.hideEmpty();
            pageListPresenter.pageList = pagedList;
            pageListPresenter.pageList.addListener(pageListPresenter.pageListener);
        }
    }
}
