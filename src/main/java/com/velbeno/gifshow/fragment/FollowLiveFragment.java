/*
 * Recycler list of photos, with rows rendered by HomeFollowLiveAdapter using a CoverShowReporter
 * built with false and pages supplied by LiveStreamFeedPageList.
 */
package com.velbeno.gifshow.fragment;

import android.os.Bundle;
import android.view.View;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.homepage.follow.HomeFollowLiveAdapter;
import com.velbeno.gifshow.homepage.http.LiveStreamFeedPageList;
import com.velbeno.gifshow.log.CoverShowReporter;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;

public final class FollowLiveFragment extends BaseRecyclerListFragment<QPhoto> {
    @Override
    protected final RecyclerAdapter<QPhoto> createModelAdapter() {
        return new HomeFollowLiveAdapter(new CoverShowReporter(false));
    }

    @Override
    protected final PagedList<?, QPhoto> createDataSource() {
        return new LiveStreamFeedPageList();
    }

    @Override
    public final void onLoadSuccess(boolean firstPage, boolean isEmpty) {
        super.onLoadSuccess(firstPage, isEmpty);
        // After the base class handles a successful load, dataSource's items are copied into the
        // page list and the adapter is refreshed so the rows show them.
        getPageList().setItems(dataSource.getItems());
        recyclerHelper.adapter.refresh();
    }

    @Override
    public final void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
    }
}
