/*
 * Binds the presenter's recycler view from the inflated layout and clears it again on unbind; the
 * constructor fails if the layout lacks recycler_view.
 */
package com.velbeno.gifshow.homepage.follow;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class HomeFollowLiveAutoPlayPresenter_ViewBinding implements Unbinder {
    private HomeFollowLiveAutoPlayPresenter presenter;

    public HomeFollowLiveAutoPlayPresenter_ViewBinding(HomeFollowLiveAutoPlayPresenter presenter, View view) {
        this.presenter = presenter;
        presenter.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HomeFollowLiveAutoPlayPresenter presenter = this.presenter;
        // A second unbind throws, since the presenter reference is cleared on the first.
        if (presenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.presenter = null;
        presenter.mRecyclerView = null;
    }
}
