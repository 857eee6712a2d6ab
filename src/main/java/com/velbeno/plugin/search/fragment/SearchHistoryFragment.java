/*
 * Lists past search keywords as centered chips loaded through SearchHistoryList, with a
 * clear-history header above them. The header is inflated and bound to its presenter once the view
 * exists. Each successful load then adds or removes the header depending on whether any entries
 * remain, and the presenter is bound again. A keyword change asks SearchResultHelper to run a
 * search.
 */
package com.velbeno.plugin.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration;
import com.kwai.android.gzone.R;
import com.smile.gifshow.annotation.registry.NamedValue;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.widget.search.SearchHistoryData;
import com.velbeno.gifshow.widget.search.SearchPageInfo;
import com.velbeno.plugin.search.adapter.SearchHistoryAdapter;
import com.velbeno.plugin.search.grid.SuggestFooterPresenter;
import com.velbeno.plugin.search.pagelist.SearchHistoryList;
import com.velbeno.plugin.search.presenter.SearchHistoryClearPresenter;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.UiUtils;

public final class SearchHistoryFragment extends BaseRecyclerListFragment<SearchHistoryData>
        implements SearchPageInfo, SearchKeywordListener {
    /**
     * Inflated in onViewCreated. onLoadSuccess attaches it only while the history has entries.
     */
    private View headerView;

    private SearchHistoryClearPresenter historyPresenter;
    /**
     * Built with null as the second argument. SearchResultFragment passes a function from item to
     * user instead.
     */
    private final SearchResultHelper searchHelper = new SearchResultHelper<>(this, null);

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        historyPresenter = new SearchHistoryClearPresenter();
        // The header must be inflated before create() is called. bind() then hands this fragment
        // to the presenter under the name FRAGMENT.
        headerView = UiUtils.inflateView(recyclerView, R.layout.search_history_clear_header);
        historyPresenter.create(headerView);
        historyPresenter.bind(new NamedValue("FRAGMENT", this));

        view.getContext();
        recyclerView.addItemDecoration(new SpacingItemDecoration(DimenUtils.dpToPx(16.0F),
                DimenUtils.dpToPx(16.0F)));
        // Padding is 5 dp on the left and right, with no top or bottom padding. The hot-word page,
        // by contrast, has 6 dp at the bottom.
        int space = DimenUtils.dpToPx(5.0F);
        recyclerView.setPadding(space, 0, space, 0);
    }

    @Override
    public final RecyclerAdapter<SearchHistoryData> createModelAdapter() {
        return new SearchHistoryAdapter(this);
    }

    @Override
    public final PagedList<?, SearchHistoryData> createDataSource() {
        // Built with the same name that getPageName returns.
        return new SearchHistoryList("search_aggregate");
    }

    @Override
    public final void onLoadSuccess(boolean isLoad, boolean isRefresh) {
        super.onLoadSuccess(isLoad, isRefresh);
        // Header visibility changes only when isLoad is true. Other success callbacks leave the
        // header as it was.
        if (isLoad) {
            // The items are read after super has handled the load. An empty list removes the
            // header, and a non-empty list adds it once.
            if (CollectionUtils.isEmpty(dataSource.copyItems())) {
                recyclerAdapter.removeHeaderView(headerView);
            } else if (!recyclerAdapter.containsHeaderView(headerView)) {
                recyclerAdapter.addHeaderView(headerView);
            }
        }

        // Bound again on every success callback, whatever the value of isLoad.
        historyPresenter.bind(new NamedValue("FRAGMENT", this));
    }

    @Override
    public final String getPageName() {
        return "search_aggregate";
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        // 内容居中
        return ChipsLayoutManager.newBuilder(getContext())
                .setScrollingEnabled()
                .setGravityResolver(() -> Gravity.CENTER)
                .setRowStrategyCenter()
                .withLastRow()
                .build();
    }

    @Override
    public final int getPageId() {
        return 2;
    }

    @Override
    public final int getPageSource() {
        return 30108;
    }

    @Override
    public final int getPageCategory() {
        return 8;
    }

    @Override
    public final String getPageUrl() {
        return "ks://search/history";
    }

    @Override
    public final boolean isLoading() {
        // Always reports that nothing is loading.
        return false;
    }

    @Override
    public final RecyclerLoadListener createPageList() {
        // Load feedback comes from SuggestFooterPresenter rather than from a tips helper.
        return new SuggestFooterPresenter();
    }

    @Override
    public final void onKeywordChanged(String keyword) {
        // A changed keyword starts a search through the helper, with null and true as the other
        // arguments.
        searchHelper.notifySearch(keyword, null, true);
    }

}
