package com.velbeno.gifshow.retrofit.page;

import com.velbeno.gifshow.pagelist.BasePagedLoader;

import java.util.List;

import io.reactivex.Observable;

/**
 * A page list whose pages come from one request each (onCreateRequest); a page's items are added
 * after those of the pages before it (a first page starts over), and it tells whether more follow.
 */
public abstract class RetrofitPageList<PAGE extends PageResponse<MODEL>, MODEL> extends BasePagedLoader<PAGE, MODEL> {
    protected abstract Observable<PAGE> onCreateRequest();

    @Override
    public Observable<PAGE> createPageFlowable() {
        return onCreateRequest();
    }

    @Override
    public void appendPage(PAGE page, List<MODEL> list) {
        if (isFirstPage()) {
            list.clear();
        }
        if (page.getItems() != null) {
            list.addAll(page.getItems());
        }
    }

    @Override
    public boolean hasMorePage(PAGE page) {
        return page.hasMore();
    }
}
