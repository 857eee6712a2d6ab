/*
 * Keeps a fragment's data source, refresh layout and presenter helper. It branches on the
 * fragment's concrete type to bind the helper's contexts and to answer shouldShowEmpty.
 */
package com.velbeno.gifshow.recycler;

import android.support.v4.app.Fragment;
import android.view.View;

import com.kwai.android.gzone.R;
import com.smile.gifshow.annotation.registry.NamedValue;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.util.FragmentPresenterHelper;
import com.velbeno.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;

public final class RecyclerRefreshHelper<MODEL> {

    public final Fragment fragment;
    public final PagedList<?, MODEL> dataSource;
    private final FragmentPresenterHelper loadingHelper;

    public RefreshLayout refreshLayout;

    public RecyclerRefreshHelper(Fragment fragment, PagedList<?, MODEL> dataSource, FragmentPresenterHelper loadingHelper) {
        this.fragment = fragment;
        this.dataSource = dataSource;
        this.loadingHelper = loadingHelper;
    }

    public final void findRefreshLayout(View rootView) {
        // Null when the root has no view with R.id.refresh_layout, which leads
        // RecyclerLoaderFactory to pick RecyclerTipsHelper.
        refreshLayout = (RefreshLayout) rootView.findViewById(R.id.refresh_layout);
    }

    public final void updateLoadHelper() {
        if (loadingHelper != null) {
            // A null helper, or a fragment of neither type, leaves the helper unbound. The refresh
            // fragment binds itself both as a plain value and under the name "FRAGMENT".
            if (fragment instanceof BaseRecyclerListFragment) {
                loadingHelper.bind(((BaseRecyclerListFragment) fragment).getBindContexts());
            } else if (fragment instanceof BaseRefreshRecyclerFragment){
                loadingHelper.bind(new ArrayList<>(Arrays.asList((BaseRefreshRecyclerFragment) fragment,
                                new NamedValue("FRAGMENT", (BaseRefreshRecyclerFragment) fragment))));
            }
        }
    }

    public final boolean shouldShowEmpty() {
        // Returns isLoading() for a BaseRecyclerListFragment and true for every other fragment.
        if (fragment instanceof BaseRecyclerListFragment) {
            return ((BaseRecyclerListFragment) fragment).isLoading();
        } else if (fragment instanceof BaseRefreshRecyclerFragment) {
            return true;
        }
        return true;
    }
}
