/*
 * Exposes a recycler fragment's loading state, adapter, RecyclerView, header-footer adapter and
 * paged data source, extending RecyclerFragmentHost over the same fragment type.
 */
package com.velbeno.gifshow.recycler;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;

public interface RecyclerHost<MODEL, F extends Fragment> extends RecyclerFragmentHost<F> {
    boolean isLoading();

    boolean hasMore();

    RecyclerAdapter<MODEL> getPageList();

    RecyclerView getRecyclerView();

    HeaderFooterAdapter getLayoutHelper();

    PagedList<?, MODEL> getDataSource();
}
