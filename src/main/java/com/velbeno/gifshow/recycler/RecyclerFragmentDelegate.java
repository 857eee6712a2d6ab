/*
 * Holds the views and list state that a recycler fragment shares with its adapter. createView
 * inflates the layout and finds the RecyclerView, and bindPageList stores the adapter and data
 * source. refreshData then pushes the data source into the adapter, so bindPageList must run
 * first.
 */
package com.velbeno.gifshow.recycler;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbeno.gifshow.log.period.PeriodLogger;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.util.FragmentPresenterHelper;

public final class RecyclerFragmentDelegate<MODEL, F extends Fragment>{
    /**
     * Set only when the fragment implements RecyclerHost; otherwise it stays null and refreshData
     * passes null to bindFragmentHost.
     */
    private RecyclerHost host;
    F fragment;

    public View rootView;
    RecyclerView recyclerView;
    private RecyclerAdapter<MODEL> pageList;
    private PagedList<?, MODEL> dataSource;
    private PeriodLogger periodLogger = new PeriodLogger<>();

    public RecyclerFragmentDelegate(F fragment) {
        this.fragment = fragment;

        if (fragment instanceof RecyclerHost) {
            this.host = (RecyclerHost) fragment;
        }
    }

    public final View createView(LayoutInflater inflater, ViewGroup viewGroup, int layoutResId, int recycleViewId) {
        // Inflated without attaching to viewGroup; recyclerView is null when the id is absent
        // under the root.
        rootView = inflater.inflate(layoutResId, viewGroup, false);
        recyclerView = (RecyclerView) rootView.findViewById(recycleViewId);
        return rootView;
    }

    public final void bindPageList(RecyclerAdapter<MODEL> a, PagedList<?, MODEL> dataSource) {
        this.dataSource = dataSource;
        pageList = a;
    }

    public final void clearAdapter() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
    }

    public final void refreshData() {
        pageList.bindFragmentHost(host);
        // When syncWithPageList is set, the adapter's list is replaced with the data source's
        // current items before the data source itself is handed over.
        if (pageList.syncWithPageList) {
            pageList.setList(dataSource.getItems());
        }
        pageList.setPageList(dataSource);
    }

    public static FragmentPresenterHelper createHelper(Fragment f, FragmentPresenterHelper.Callback callback) {
        return new FragmentPresenterHelper(f, callback);
    }
}
