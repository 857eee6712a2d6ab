/*
 * Lists recommended search tags, paged by a cursor taken from the previous response, for the
 * TAG_RECO search page. Its page source, page id and search page all come from
 * SearchPage.TAG_RECO, and the item adapter is built for the same page. A SearchResultHelper with
 * no user extractor handles selection and event bus registration across the fragment lifecycle.
 * Each item is reported once when first shown, except items that are local or unknown.
 */
package com.velbeno.plugin.search.fragment;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.CorrectQuery;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.gifshow.log.period.PeriodLogCallback;
import com.velbeno.gifshow.model.response.SearchRecommendResponse;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.decoration.SectionDividerDecoration;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.plugin.search.SearchLogger;
import com.velbeno.plugin.search.SearchPage;
import com.velbeno.plugin.search.adapter.SearchItemAdapter;
import com.velbeno.plugin.search.host.SearchCallback;
import com.velbeno.plugin.search.host.SearchPageHost;
import com.velbeno.retrofit.function.ResponseMapper;

import java.util.List;

/**
 * 推荐标签列表
 */
public final class TagRecommendFragment extends BaseRecyclerListFragment<SearchItem> implements SearchPageHost, SearchCallback {

    /**
     * Built with null in place of a user extractor, unlike the suggest page.
     */
    private final SearchResultHelper<SearchItem> tagPresenter = new SearchResultHelper<>(this, null);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here, unregistered in onDestroy.
        tagPresenter.registerEventBus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        tagPresenter.unregisterEventBus();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clears any selection when the page is paused.
        tagPresenter.clearSelection();
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives the adapter the list it is shown in before decorations and logging are set up.
        this.recyclerAdapter.setRecyclerView(recyclerView);

        final SectionDividerDecoration dividerProvider = new SectionDividerDecoration(false, false);
        dividerProvider.defaultDivider = ResourcesCompat.getDrawable(getResources(), R.drawable.divider_search_item, null);
        // No divider is drawn before the first row.
        dividerProvider.drawFirst = false;
        recyclerView.addItemDecoration(dividerProvider);

        periodLogger.setCallback(new PeriodLogCallback() {
            @Override
            public final boolean shouldLog(Object o) {
                SearchItem item = (SearchItem) o;
                // Local or unknown items are never logged; any other item is logged once, since
                // mShowed is set on the item itself.
                if (item.mShowed || item.isLocalOrUnknown()) {
                    return false;
                } else {
                    item.mShowed = true;
                    return true;
                }
            }

            @Override
            public final void logItems(List list) {
                // Results are reported under TAG_RECO with no keyword.
                SearchLogger.reportSearchResults(TagRecommendFragment.this, SearchPage.TAG_RECO, 0, list, null);
            }
        });
    }

    @Override
    public final int getPageSource() {
        return SearchPage.TAG_RECO.page();
    }

    @Override
    public final int getPageId() {
        return SearchPage.TAG_RECO.pageId();
    }

    @Override
    public final SearchPage getSearchPage() {
        return SearchPage.TAG_RECO;
    }

    @Override
    public final int getPageCategory() {
        return 8;
    }

    @Override
    public final void onSearchItemTypeSelected(SearchItem.SearchItemType searchItemType) {
    }

    @Override
    public final RecyclerAdapter<SearchItem> createModelAdapter() {
        return new SearchItemAdapter(SearchPage.TAG_RECO, this);
    }

    @Override
    public final void onCorrectQuery(CorrectQuery correctQuery) {
    }

    @Override
    public final PagedList<?, SearchItem> createDataSource() {
        return new PagedListPresenter<SearchRecommendResponse, SearchItem>() {

            @Override
            public final io.reactivex.Observable<SearchRecommendResponse> createPageFlowable() {
                // The first page and every refresh send a null cursor; loading more sends the
                // cursor from the last page received. Example: after a response whose cursor is
                // "c1", the next load-more asks for "c1", while a refresh starts again from null.
                final String cursor = !this.isRefreshing() && currentPage != null
                        ? ((SearchRecommendResponse) currentPage).getCursor()
                        : null;

                return GifshowApplication.getApiService().searchTagRecommend(cursor)
                        .map(new ResponseMapper<>())
                        .doOnNext(new SearchRecommendConsumer(this));
            }
        };
    }

    @Override
    public final String getKeyword() {
        // This page has no keyword, so callers get null.
        return null;
    }

    @Override
    public final SearchResultHelper<SearchItem> getResultHelper() {
        return tagPresenter;
    }
}
