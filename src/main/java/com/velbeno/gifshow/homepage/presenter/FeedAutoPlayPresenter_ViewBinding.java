/*
 * Looks up the recycler view by id in the given root and stores it on FeedAutoPlayPresenter.
 * Construction throws if the view is absent or is not a RecyclerView. unbind drops the view and
 * the target reference. A second unbind throws IllegalStateException since target is already null.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class FeedAutoPlayPresenter_ViewBinding implements Unbinder {

    private FeedAutoPlayPresenter target;

    public FeedAutoPlayPresenter_ViewBinding(FeedAutoPlayPresenter feedAutoPlayPresenter, View view) {
        this.target = feedAutoPlayPresenter;
        feedAutoPlayPresenter.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        FeedAutoPlayPresenter feedAutoPlayPresenter = this.target;
        if (feedAutoPlayPresenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        feedAutoPlayPresenter.mRecyclerView = null;
    }
}
