/*
 * Shows a PagedList's load progress through a RecyclerLoadListener: loading, error, empty and
 * no-more tips. onBind attaches pageListener to the injected list. When a change subject was
 * injected, onBind also subscribes to it, so a newly emitted list takes over the listener.
 * onDestroy detaches the listener and disposes the subscription. onUnbind is not overridden, so
 * events keep reaching tipsHelper between unbind and destroy.
 */
package com.velbeno.gifshow.recycler.sync;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.util.DisposableHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

public class PageListPresenter extends PresenterV2 {
    private Disposable changeSubscription;
    PageListener pageListener = new PageListener() {
        @Override
        public final void onLoadStart(boolean firstPage, boolean hasMore) {
            // firstPage is passed straight to the helper; hasMore is not used.
            PageListPresenter.this.tipsHelper.showLoading(firstPage);
        }

        @Override
        public final void onLoadSuccess(boolean firstPage, boolean hasMore) {
            PageListPresenter.this.tipsHelper.hideLoading();
            // Finishing a load refreshes the tips as for a change that cleared the list, whatever firstPage
            // was.
            onItemsChanged(true);
        }

        @Override
        public final void onLoadError(boolean firstPage, Throwable error) {
            PageListPresenter.this.tipsHelper.hideLoading();
            PageListPresenter.this.tipsHelper.showError(firstPage, error);
        }

        @Override
        public final void onItemsChanged(boolean firstPage) {
            // An empty list takes this branch and returns before the hasMore check.
            if (PageListPresenter.this.pageList.isEmpty()) {
                PageListPresenter.this.tipsHelper.showEmpty();
                PageListPresenter.this.tipsHelper.hideNoMoreTips();
                return;
            }
            PageListPresenter.this.tipsHelper.hideEmpty();
            // With items present, hasMore alone picks the tip: when more pages remain the no-more
            // tip is hidden, and when none are left it is shown.
            if (PageListPresenter.this.pageList.hasMore()) {
                PageListPresenter.this.tipsHelper.hideNoMoreTips();
            } else {
                PageListPresenter.this.tipsHelper.showNoMoreTips();
            }
        }
    };
    PagedList pageList;
    PublishSubject<PagedList> pageListChanges;
    RecyclerLoadListener tipsHelper;

    @Override
    protected final void onBind() {
        super.onBind();
        // pageList must be injected before bind. Removing before adding keeps a repeated bind from
        // registering pageListener twice, as long as removeListener drops an existing
        // registration.
        this.pageList.removeListener(this.pageListener);
        this.pageList.addListener(this.pageListener);
        if (this.pageListChanges != null) {
            // The old subscription goes to DisposableHelper.disposeAndThen with a
            // PageListSubscribeFunction, whose apply subscribes to pageListChanges. The result is
            // kept for onDestroy.
            this.changeSubscription = DisposableHelper.disposeAndThen(this.changeSubscription, new PageListSubscribeFunction(this));
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (this.pageList != null) {
            this.pageList.removeListener(this.pageListener);
        }
        DisposableHelper.dispose(this.changeSubscription);
    }
}
