/*
 * Shows one page of search results in a two-column staggered grid, with the page taken from the
 * fragment arguments. SearchResultHelper holds the keyword state. search() updates it,
 * SearchResultList reads its pending keyword whenever it loads, and the helper is registered both
 * as the list's listener and on an event bus while the view exists. Each successful load stores
 * the ussid of the current response, and a period logger reports each item the first time it is
 * shown. Parents drive the page through search(), and type-selection and corrected-query requests
 * go back out through SearchResultTabFragment and the helper.
 */
package com.velbeno.plugin.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbeno.gifshow.entity.CorrectQuery;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.gifshow.fragment.RecyclerTipsHelper;
import com.velbeno.gifshow.fragment.RefreshTipsHelper;
import com.velbeno.gifshow.log.period.PeriodLogCallback;
import com.velbeno.gifshow.model.response.SearchResultResponse;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.recycler.decoration.SectionDividerDecoration;
import com.velbeno.gifshow.recycler.widget.KwaiStaggeredGridLayoutManager;
import com.velbeno.gifshow.tips.TipsManager;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.plugin.search.SearchLogger;
import com.velbeno.plugin.search.SearchPage;
import com.velbeno.plugin.search.adapter.SearchItemAdapter;
import com.velbeno.plugin.search.host.SearchCallback;
import com.velbeno.plugin.search.host.SearchPageHost;
import com.velbeno.plugin.search.grid.SearchGridDecoration;
import com.velbeno.plugin.search.pagelist.SearchResultList;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.Log;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import java.util.List;

public class SearchResultFragment extends BaseRecyclerListFragment<SearchItem> implements SearchPageHost, SearchCallback {

    /**
     * The lambda maps a result item to its user. SearchHistoryFragment passes null in this
     * position.
     */
    final SearchResultHelper searchHelper =
            new SearchResultHelper<>(this, item -> item.mUser);
    /**
     * Taken from the latest loaded SearchResultResponse. SearchResultTabFragment reads it when it
     * reports the session of the tab being left.
     */
    String ussid;

    /**
     * Set in onCreate from the arguments. logSearch prints "null" for it before that point.
     */
    private SearchPage searchPage;

    /**
     * The page is stored by its enum name and restored with SearchPage.valueOf in onCreate.
     */
    public static Bundle createArguments(SearchPage page) {
        Bundle bundle = new Bundle();
        bundle.putString("page", page.name());
        return bundle;
    }

    /**
     * Nothing happens when isNewKeyword rejects the keyword. Otherwise ussid goes into the
     * helper's keyword field, the pending load is cleared and hasMore is stored, all before the
     * search starts.
     */
    final void search(String keyword, String ussid, boolean hasMore) {
        logSearch("search %s %s %b", keyword, ussid, hasMore);

        if (searchHelper.isNewKeyword(keyword)) {
            searchHelper.keyword = ussid;
            searchHelper.hasPendingLoad = false;
            searchHelper.hasMore = hasMore;
            searchHelper.search(keyword);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must carry the page string written by createArguments. A missing value
        // makes valueOf throw.
        searchPage = SearchPage.valueOf(getArguments().getString("page"));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView before the parent's teardown runs.
        searchHelper.registerEventBus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The helper's selection is cleared each time the page resumes.
        searchHelper.clearSelection();
    }

    @Override
    public final void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);

        // Period logging runs only while isVisible is true and the parent fragment is null or visible.
        // It pauses (reporting what was shown) when inactive and reports the shown items when active.
        boolean active = (getParentFragment() == null || getParentFragment().isVisible()) && isVisible;
        if (!active) {
            periodLogger.pause();
        }
        if (active) {
            periodLogger.report();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        logSearch("on view created");
        // The adapter is given the list view before the decorations are added.
        recyclerAdapter.setRecyclerView(recyclerView);

        SectionDividerDecoration decoration = new SectionDividerDecoration(false, true);
        // Every item type gets a provider, keyed by its view-type value. Types that take no
        // divider get a provider that returns null.
        for (SearchItem.SearchItemType itemType : SearchItem.SearchItemType.values()) {
            int type = itemType.value();
            decoration.drawableProviders.put(type, new SearchResultDividerProvider(this, itemType));
        }
        // No divider is drawn before the first item. LabelAdjacencyCallback also drops the divider
        // under any item that is followed by a label.
        decoration.drawFirst = false;
        decoration.filter = new LabelAdjacencyCallback(this);

        recyclerView.addItemDecoration(decoration);
        recyclerView.addItemDecoration(new SearchGridDecoration());

        periodLogger.setCallback(new PeriodLogCallback() {
            @Override
            public final boolean shouldLog(Object o) {
                SearchItem item = (SearchItem) o;
                // mShowed makes each item report only once. The first check sets the flag, so
                // later passes return false. Local or unknown items are never reported.
                if (!item.mShowed && !item.isLocalOrUnknown()) {
                    item.mShowed = true;
                    return true;
                }
                return false;
            }

            @Override
            public final void logItems(List items) {
                SearchLogger.reportSearchItems(items);

                // Session source is 3 when the helper's keyword field is set, otherwise 2 if
                // hasMore is true, otherwise 1. For example, search("cat", null, true) stores null
                // and true, which gives 2.
                int sessionSource =
                        searchHelper.keyword != null ? 3 :
                                searchHelper.hasMore ? 2 : 1;
                SearchLogger.reportSearchResults(SearchResultFragment.this, searchPage,
                        sessionSource, items, searchHelper.lastKeyword);
            }
        });
    }

    @Override
    public final void onLoadSuccess(boolean isLoad, boolean isRefresh) {
        super.onLoadSuccess(isLoad, isRefresh);

        // The ussid is updated only when the current page is a SearchResultResponse. Otherwise the
        // previous value stays.
        if (isLoad && dataSource.getCurrentPage() instanceof SearchResultResponse) {
            ussid = ((SearchResultResponse) dataSource.getCurrentPage()).mUssid;
        }
    }

    @Override
    public final void onLoadError(boolean isLoad, Throwable tr) {
        super.onLoadError(isLoad, tr);
    }

    @Override
    public final void onDestroyView() {
        // Undoes the registrations made in onCreateView and createDataSource, before the parent's
        // teardown runs.
        searchHelper.unregisterEventBus();
        dataSource.removeListener(searchHelper);
        super.onDestroyView();
    }

    @Override
    public final RecyclerAdapter<SearchItem> createModelAdapter() {
        return new SearchItemAdapter(searchPage, this);
    }

    @Override
    public final PagedList<SearchResultResponse, SearchItem> createDataSource() {
        // The supplier reads pendingKeyword at call time, so each load uses whatever keyword is
        // pending at that moment.
        SearchResultList searchResultList = new SearchResultList(searchPage,
                new SearchResultList.KeywordSupplier() {
                    @Override
                    public final String getKeyword() {
                        return searchHelper.pendingKeyword;
                    }
                });
        // The helper hears this list's load events until onDestroyView removes it.
        searchResultList.addListener(searchHelper);
        return searchResultList;
    }

    @Override
    public final boolean isLoading2() {
        // The page counts as loading while the helper holds a non-empty pending keyword.
        return !StringUtils.isEmpty(searchHelper.pendingKeyword);
    }

    @Override
    public final RecyclerView.LayoutManager createLayoutManager() {
        KwaiStaggeredGridLayoutManager layoutManager =
                new KwaiStaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        // Moving items between spans closes gaps that the staggered grid would otherwise leave.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        return layoutManager;
    }

    @Override
    public final RecyclerLoadListener createPageList() {
        // Without a refresh layout, empty results show the empty-search tip over the list. With a
        // refresh layout, the same tip layout is used as the empty view.
        return refreshLayout == null ? new RecyclerTipsHelper(this) {
            @Override
            public final void showEmpty() {
                // The loading indicator is hidden first, so it does not show together with the
                // empty tip.
                hideLoading();
                TipsManager.showTips(recyclerView, TipsType.EMPTY_SEARCH_RESULT);
            }

            @Override
            public final void hideEmpty() {
                TipsManager.hideTips(recyclerView, TipsType.EMPTY_SEARCH_RESULT);
            }
        } : new RefreshTipsHelper(this) {
            private View emptyTips;

            @Override
            public final View getEmptyView() {
                // Inflated on first use and reused after that.
                if (emptyTips == null) {
                    emptyTips = UiUtils.inflateView(refreshLayout, TipsType.EMPTY_SEARCH_RESULT.mLayoutRes);
                }
                return emptyTips;
            }
        };
    }

    @Override
    public final int getPageId() {
        // These values come from the SearchPage, unlike the fixed values on the hot-word and
        // history pages.
        return searchPage.pageId();
    }

    @Override
    public final int getPageSource() {
        return searchPage.page();
    }

    @Override
    public final String getPageUrl() {
        return searchPage.getSubPage();
    }

    @Override
    public final int getPageCategory() {
        return 8;
    }

    @Override
    public final void onSearchItemTypeSelected(SearchItem.SearchItemType itemType) {
        SearchPage page = SearchPage.fromSearchItemType(itemType);
        // Ignored unless the parent fragment is a SearchResultTabFragment and the item type maps to a page.
        if (getParentFragment() instanceof SearchResultTabFragment && page != null) {
            ((SearchResultTabFragment) getParentFragment()).selectPage(page);
        }
    }

    @Override
    public final String getKeyword() {
        // The tab fragment compares this value with its own keyword to decide whether a newly
        // shown page must search again.
        return searchHelper.lastKeyword;
    }

    @Override
    public final SearchResultHelper getResultHelper() {
        return searchHelper;
    }

    @Override
    public final void onCorrectQuery(CorrectQuery correctQuery) {
        // Only the first suggested query is searched, with its ussid and false. A null query or an
        // empty list does nothing.
        if (correctQuery != null && !CollectionUtils.isEmpty(correctQuery.mQueryList)) {
            searchHelper.notifySearch(correctQuery.mQueryList.get(0), correctQuery.mUssid, false);
        }
    }

    @Override
    public final SearchPage getSearchPage() {
        return searchPage;
    }

    private void logSearch(String msg, Object... args) {
        // Every message is prefixed with the page name, or with "null" before onCreate has run.
        Log.i("SEARCH", (searchPage != null ? searchPage.name() : "null") + " " + String.format(msg, args));
    }


    public static class ListenerHolder {
        SearchCallback listener;

    }
}
