/*
 * Ties a RefreshLayout's pull-to-refresh to a list fragment and page list. A pull checks the
 * network and calls the fragment's refresh, and first-page load results seen through pageListener
 * stop or keep the spinner. The constructor attaches pageListener to the helper's dataSource.
 * onBind reattaches it, sets up the layout and may start a refresh, and onUnbind detaches both
 * listeners. Most layout changes happen only when recyclerHelper.shouldShowEmpty() is true.
 */
package com.velbeno.gifshow.recycler.sync;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.callback.RefreshableFragment;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.BaseRefreshRecyclerFragment;
import com.velbeno.gifshow.recycler.RecyclerRefreshHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.widget.refresh.RefreshLayout;

public class RefreshPresenter extends PresenterV2 {
    private final RefreshableFragment listFragment;
    PagedList pageList;
    /**
     * Only errors and successes act; load starts and item changes are ignored.
     */
    private final PageListener pageListener = new PageListener() {
        @Override
        public final void onLoadStart(boolean firstPage, boolean hasMore) {
        }

        @Override
        public final void onItemsChanged(boolean firstPage) {
        }

        @Override
        public final void onLoadError(boolean firstPage, Throwable error) {
            // Errors on later pages, or with shouldShowEmpty false or no layout injected, leave
            // the spinner as it is.
            if (firstPage && RefreshPresenter.this.recyclerHelper.shouldShowEmpty() && RefreshPresenter.this.refreshLayout != null) {
                RefreshPresenter.this.refreshLayout.setRefreshing(false);
            }
        }

        @Override
        public final void onLoadSuccess(boolean firstPage, boolean fromCache) {
            // For example, a cached first page in a BaseRecyclerListFragment with its footer
            // enabled and refreshOnBind true keeps the spinner on. The same page not from cache
            // turns it off.
            if (firstPage && RefreshPresenter.this.recyclerHelper.shouldShowEmpty() && RefreshPresenter.this.refreshLayout != null) {
                // The spinner stops for a page not read from the cache or when the fragment has no
                // footer enabled. Fragments of any other type count as having no footer. Otherwise the
                // spinner stays on only if refreshOnBind is set.
                if (!fromCache || !(RefreshPresenter.this.recyclerHelper.fragment instanceof BaseRecyclerListFragment ? ((BaseRecyclerListFragment) RefreshPresenter.this.recyclerHelper.fragment).isFooterEnabled() : RefreshPresenter.this.recyclerHelper.fragment instanceof BaseRefreshRecyclerFragment ? BaseRefreshRecyclerFragment.isFooterEnabled() : false)) {
                    RefreshPresenter.this.refreshLayout.setRefreshing(false);
                } else if (RefreshPresenter.this.refreshOnBind) {
                    RefreshPresenter.this.refreshLayout.setRefreshing(true);
                } else {
                    RefreshPresenter.this.refreshLayout.setRefreshing(false);
                }
            }
        }
    };
    RefreshLayout refreshLayout;
    /**
     * The default is always replaced by the constructor argument. The public constructor takes
     * that argument from shouldShowEmpty() once, at construction.
     */
    private boolean refreshOnBind = true;
    private final RecyclerRefreshHelper recyclerHelper;

    private final class RefreshListener implements RefreshLayout.OnRefreshListener {
        @Override
        public final void onRefresh() {
            // When offline, a toast is shown and the spinner is stopped without calling refresh.
            // When online, the spinner stays on until something later calls setRefreshing(false).
            if (!NetworkUtil.isNetworkConnected(GifshowApplication.getAppContext())) {
                ToastUtil.alert(R.string.network_unavailable, new Object[0]);
                RefreshPresenter.this.refreshLayout.setRefreshing(false);
                return;
            }
            RefreshPresenter.this.listFragment.refresh();
        }
    }

    public RefreshPresenter(RecyclerRefreshHelper recyclerHelper, RefreshableFragment fragment) {
        this(recyclerHelper, fragment, recyclerHelper.shouldShowEmpty());
    }

    private RefreshPresenter(RecyclerRefreshHelper recyclerHelper, RefreshableFragment fragment, boolean refreshOnBind) {
        this.recyclerHelper = recyclerHelper;
        this.listFragment = fragment;
        this.pageList = recyclerHelper.dataSource;
        // The listener is attached before injection, so load events reach it before the first
        // bind. The helper's dataSource must be non-null, since it is dereferenced here.
        this.pageList.addListener(this.pageListener);
        this.refreshOnBind = refreshOnBind;
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        if (this.pageList != null) {
            this.pageList.removeListener(this.pageListener);
        }
        if (this.refreshLayout != null) {
            this.refreshLayout.setOnRefreshListener(null);
        }
    }

    @Override
    protected final void onBind() {
        super.onBind();
        if (this.pageList != null) {
            this.pageList.addListener(this.pageListener);
        }
        if (!this.recyclerHelper.shouldShowEmpty() && this.refreshLayout != null) {
            // With shouldShowEmpty false the layout is disabled, and the re-enable below needs
            // shouldShowEmpty true, so it stays disabled.
            this.refreshLayout.setEnabled(false);
        }
        // Only when listFragment.isLoading2() is true does bind turn the spinner on and call
        // refreshIfNeeded on the page list.
        if (this.listFragment.isLoading2()) {
            if (this.refreshLayout != null && this.recyclerHelper.shouldShowEmpty()) {
                this.refreshLayout.setEnabled(true);
                if (this.refreshOnBind) {
                    this.refreshLayout.setRefreshing(true);
                }
            }
            if (this.pageList != null) {
                this.pageList.refreshIfNeeded();
            }
        }
        if (this.refreshLayout != null) {
            this.refreshLayout.setNestedScrollingEnabled(true);
            // A new RefreshListener is set on each bind; onUnbind clears it with null.
            this.refreshLayout.setOnRefreshListener(new RefreshListener());
        }
    }
}
