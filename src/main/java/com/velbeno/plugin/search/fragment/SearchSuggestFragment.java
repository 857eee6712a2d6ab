/*
 * Shows search suggestions for the keyword being typed and reports what the user sees and follows.
 * Callers push a keyword through updateKeyword into the shared SearchResultHelper. The paged data
 * source reads that helper's pendingKeyword each time it builds a page request. The helper is also
 * registered as a listener on that data source, so it receives the page results. On a refresh the
 * typed keyword is inserted as the first suggestion, and onDestroy undoes both the helper's event
 * bus registration and the data-source listener.
 */
package com.velbeno.plugin.search.fragment;

import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.SuggestItem;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.log.period.PeriodLogCallback;
import com.velbeno.gifshow.model.response.SearchSuggestResponse;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.recycler.decoration.SectionDividerDecoration;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.plugin.search.SearchLogger;
import com.velbeno.plugin.search.adapter.SuggestAdapter;
import com.velbeno.plugin.search.host.SearchKeywordHost;
import com.velbeno.plugin.search.grid.SuggestFooterPresenter;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;

import java.util.List;

/**
 * 展示搜索列表
 */
public final class SearchSuggestFragment extends BaseRecyclerListFragment<SuggestItem> implements SearchKeywordHost {

    /**
     * Holds the pending and last keyword for this page; the lambda tells it how to get the user
     * out of a suggestion row.
     */
    final SearchResultHelper<SuggestItem> suggestPresenter
            = new SearchResultHelper<SuggestItem>(this, t -> t.mUser) {
        @Override
        protected final void onUserFollowed(QUser user) {
            // After the base follow handling, the follow is reported with the ussid of the page
            // currently loaded, so a page must already have been fetched.
            super.onUserFollowed(user);
            final String ussid = ((SearchSuggestResponse) SearchSuggestFragment.this.dataSource.getCurrentPage()).mUssid;
            SearchLogger.reportSearchTag(2, 1, user.getId(), ussid);
        }
    };

    public final void updateKeyword(String keyword) {
        // Only hands the keyword to the helper; the request itself reads pendingKeyword later, in
        // createPageFlowable.
        suggestPresenter.search(keyword);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy.
        suggestPresenter.registerEventBus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the search-item divider drawable as the default between rows.
        final SectionDividerDecoration dividerProvider = new SectionDividerDecoration(false, true);
        dividerProvider.defaultDivider = ResourcesCompat.getDrawable(getResources(), R.drawable.divider_search_item, null);
        recyclerView.addItemDecoration(dividerProvider);

        periodLogger.setCallback(new PeriodLogCallback() {
            @Override
            public final boolean shouldLog(Object o) {
                // The mShowed flag is set on the item itself, so each suggestion object is logged
                // once no matter how often it scrolls back into view.
                SuggestItem item = (SuggestItem) o;
                if (item.mShowed) {
                    return false;
                } else {
                    item.mShowed = true;
                    return true;
                }
            }

            @Override
            public final void logItems(List list) {
                // Suggestions are reported together with the last keyword held by the helper.
                SearchLogger.reportSuggestions(SearchSuggestFragment.this, list,
                        suggestPresenter.lastKeyword);
            }
        });
    }

    @Override
    public final void onDestroy() {
        suggestPresenter.unregisterEventBus();
        // Pairs with addListener in createDataSource, so the helper stops receiving page events
        // from this data source.
        this.dataSource.removeListener(this.suggestPresenter);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Drops any selection when the page leaves the foreground.
        suggestPresenter.clearSelection();
    }

    @Override
    public final int getPageCategory() {
        return 8;
    }

    @Override
    public final int getPageSource() {
        return 210;
    }

    @Override
    public final String getPageUrl() {
        return "ks://search/suggest";
    }

    @Override
    public final RecyclerAdapter<SuggestItem> createModelAdapter() {
        return new SuggestAdapter(this);
    }

    @Override
    public final PagedList<SearchSuggestResponse, SuggestItem> createDataSource() {
        PagedListPresenter<SearchSuggestResponse, SuggestItem> dataSource = new PagedListPresenter<SearchSuggestResponse, SuggestItem>() {
            @Override
            public final io.reactivex.Observable<SearchSuggestResponse> createPageFlowable() {
                // The keyword is read once per page request, and the same value goes both to the
                // request and to the consumer that inserts it, so a later keyword change cannot
                // mix into this response.
                final String pendingKeyword = suggestPresenter.pendingKeyword;
                return GameLiveServices.liveService().fetchSearchSuggestions(pendingKeyword)
                        .map(new ResponseMapper<>())
                        // 插入搜索关键字
                        .doOnNext(new SuggestInsertConsumer(this, pendingKeyword));
            }
        };
        // Lets the helper hear this data source's page events; removed in onDestroy.
        dataSource.addListener(suggestPresenter);
        return dataSource;
    }

    @Override
    public final boolean isLoading2() {
        // Reports loading while a keyword is still pending; a null or empty keyword means idle.
        return !StringUtils.isEmpty(suggestPresenter.pendingKeyword);
    }

    @Override
    public final boolean isDefaultEnabled() {
        return false;
    }

    @Override
    public final RecyclerLoadListener createPageList() {
        return new SuggestFooterPresenter();
    }

    @Override
    public final String getKeyword() {
        return suggestPresenter.lastKeyword;
    }

    @Override
    public final SearchSuggestResponse getResponse() {
        // The data source only builds SearchSuggestResponse pages, so this cast matches what
        // createDataSource produces.
        return (SearchSuggestResponse) this.dataSource.getCurrentPage();
    }

    @Override
    public final void setKeyword(String keyword) {
        // Forwards the ussid from the loaded response's suggest keyword along with the keyword;
        // setLastKeyword sends null in its place.
        String ispUssid = this.getResponse().mSuggestKeyword.mUssid;
        suggestPresenter.notifySearch(keyword, ispUssid, false);
    }

    @Override
    public final void setLastKeyword(String keyword) {
        suggestPresenter.notifySearch(keyword, null, false);
    }

    @Override
    public final SearchResultHelper<SuggestItem> getResultHelper() {
        return suggestPresenter;
    }
}
