/*
 * Contract for a list filled page by page: item editing, loading control through loadNextPage,
 * refreshIfNeeded and markNeedRefresh, and listener registration from PageObservable.
 */
package com.velbeno.gifshow.pagelist;

import java.util.List;

public interface PagedList<PAGE, MODEL> extends PageObservable {
    void addItems(List<MODEL> list);

    void insertItem(int i, MODEL model);

    void refreshIfNeeded();

    boolean removeItem(MODEL model);

    void setItem(int i, MODEL model);

    void clearItems();

    List<MODEL> copyItems();

    /**
     * The live item list, which later loads change in place.
     */
    List<MODEL> getItems();

    PAGE getCurrentPage();

    int getItemCount();

    boolean hasMore();

    boolean isEmpty();

    void loadNextPage();

    void markNeedRefresh();

    void onEmpty();
}
