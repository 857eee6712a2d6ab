/*
 * Adapts the untyped page callbacks of BasePagedLoader to typed pages. Whether more pages exist
 * depends on hasMore, and items are appended with an optional duplicate check.
 */
package com.velbeno.gifshow.retrofit.paging;

import com.velbeno.gifshow.pagelist.BasePagedLoader;
import com.velbeno.gifshow.retrofit.page.PageResponse;

import java.util.List;

public abstract class PagedListPresenter<PAGE extends PageResponse<MODEL>, MODEL> extends BasePagedLoader {
    @Override
    public boolean hasMorePage(Object obj) {
        return hasMorePage2((PAGE) (PageResponse) obj);
    }

    @Override
    public void appendPage(Object obj, List list) {
        // The cast selects the typed overload instead of calling this method again.
        appendPage((PAGE) (PageResponse) obj, list);
    }

    public boolean hasMorePage2(PAGE page) {
        return page.hasMore();
    }

    public void appendPage(PAGE page, List<MODEL> list) {
        // A refresh replaces the list, even when the new page has no items.
        if (isRefreshing()) {
            list.clear();
        }
        List<MODEL> items = page.getItems();
        if (items != null) {
            if (allowDuplicates()) {
                list.addAll(items);
                return;
            }
            for (MODEL model : items) {
                // contains uses equals, so the check is linear per item; override allowDuplicates
                // to skip it.
                if (!list.contains(model)) {
                    list.add(model);
                }
            }
        }
    }

    public boolean allowDuplicates() {
        return false;
    }
}
