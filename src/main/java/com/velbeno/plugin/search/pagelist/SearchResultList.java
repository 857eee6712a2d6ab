/*
 * Pages search results for one SearchPage kind and keyword. createPageFlowable picks a service
 * call for that kind and attaches a matching consumer that builds each response's items. pageIndex
 * starts at 0, resets on a first-page load and rises by one after each appended page. The keyword
 * is read from the supplier at request time, so a changed keyword applies on the next load.
 * extractPhotos pulls the photos out of a list of items.
 */
package com.velbeno.plugin.search.pagelist;

import com.velbeno.gifshow.detail.slideplay.SlidePlayPhotoConverter;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.gifshow.model.response.SearchResultResponse;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.plugin.search.SearchPage;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SearchResultList extends PagedListPresenter<SearchResultResponse, SearchItem> implements SlidePlayPhotoConverter {
    final KeywordSupplier keywordSupplier;
    /**
     * Page number sent to the services; it is package-private so SearchResultFetcher can read it.
     */
    int pageIndex = 0;
    private final SearchPage searchPage;

    public interface KeywordSupplier {
        String getKeyword();
    }

    @Override
    public final void appendPage(SearchResultResponse data, List list) {
        // The base class adds the page first; the index then advances so the next request asks for
        // the following page, for example 0 and then 1.
        super.appendPage(data, list);
        this.pageIndex++;
    }

    @Override
    public final List extractPhotos(Object obj) {
        List list = (List) obj;
        // Returns null rather than an empty list for an empty input; items without a photo are
        // skipped.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        List visibleList = new ArrayList<>();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            SearchItem searchItem = (SearchItem) it.next();
            if (searchItem.mPhoto != null) {
                visibleList.add(searchItem.mPhoto);
            }
        }
        return visibleList;
    }

    public SearchResultList(SearchPage searchPage, KeywordSupplier keywordSupplier) {
        this.searchPage = searchPage;
        this.keywordSupplier = keywordSupplier;
    }

    @Override
    public final io.reactivex.Observable<SearchResultResponse> createPageFlowable() {
        // A first-page load restarts from index 0, so a refresh after several pages asks for page
        // 0 again.
        if (isFirstPage()) {
            this.pageIndex = 0;
        }
        io.reactivex.Observable observable = null;
        switch (this.searchPage) {
            case AGGREGATE:
                // Only the aggregate kind goes through SearchResultFetcher, which picks between
                // the aggregate call and the video call.
                observable = io.reactivex.Observable.just(Integer.valueOf(this.pageIndex)).switchMap(new SearchResultFetcher(this));
                break;
            case USER:
                observable = GameLiveServices.liveService().searchUsers(this.keywordSupplier.getKeyword(), this.pageIndex, 30).map(new ResponseMapper<>()).doOnNext(new UserItemsConsumer(this));
                break;
            case SEARCH_LIVE:
                observable = GameLiveServices.liveService().searchLive(this.keywordSupplier.getKeyword(), this.pageIndex, 30).map(new ResponseMapper<>()).doOnNext(new LiveItemsConsumer(this));
                break;
            case SEARCH_VIDEO:
                observable = GameLiveServices.liveService().searchPhotos(this.keywordSupplier.getKeyword(), this.pageIndex, 30).map(new ResponseMapper<>()).doOnNext(new VideoItemsConsumer(this));
                break;
            case SEARCH_GAME:
                observable = GameLiveServices.liveService().searchGames(this.keywordSupplier.getKeyword(), this.pageIndex, 30).map(new ResponseMapper<>()).doOnNext(new GameItemsConsumer(this));
                break;
        }
        return observable;
    }
}
