/*
 * Binds SearchTypoPresenter's title view and container view by id and routes debounced container
 * clicks to onItemClick. The container is both a presenter field and the click target, and this
 * binding keeps its own reference to it for unbind. unbind nulls both presenter fields, removes
 * the click listener, and throws if it is called a second time.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SearchTypoPresenter_ViewBinding implements Unbinder {
    private SearchTypoPresenter mTarget;
    private View mItemView;

    public SearchTypoPresenter_ViewBinding(final SearchTypoPresenter target, View source) {
        this.mTarget = target;
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        // The container serves both as the presenter's mContainerView field and as the click
        // source for onItemClick.
        View view = Utils.findRequiredView(source, R.id.container, "field 'mContainerView' and method 'onItemClick'");
        target.mContainerView = view;
        this.mItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onItemClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        SearchTypoPresenter target = this.mTarget;
        if (target == null) {
            // mTarget is null after the first unbind, so a repeated call fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.mTarget = null;
        target.mTitleView = null;
        target.mContainerView = null;
        // Clearing the listener drops the reference from the container view back to the presenter.
        this.mItemView.setOnClickListener(null);
        this.mItemView = null;
    }
}
