/*
 * Binds SearchMoreTagPresenter to its placeholder and title views. The constructor assigns both
 * and sends debounced title clicks to onMoreClick, and unbind releases them once.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SearchMoreTagPresenter_ViewBinding implements Unbinder {
    private SearchMoreTagPresenter presenter;
    /**
     * Only the title is clickable, so it alone is kept here for listener removal in unbind.
     */
    private View titleView;

    public SearchMoreTagPresenter_ViewBinding(final SearchMoreTagPresenter searchMoreTagPresenter, View view) {
        this.presenter = searchMoreTagPresenter;
        searchMoreTagPresenter.mPlaceHolderView = Utils.findRequiredView(view, R.id.placeholder, "field 'mPlaceHolderView'");
        searchMoreTagPresenter.mTitleView = Utils.findRequiredView(view, R.id.title, "field 'mTitleView' and method 'onMoreClick'");
        this.titleView = searchMoreTagPresenter.mTitleView;
        searchMoreTagPresenter.mTitleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                // The view argument is dropped because onMoreClick takes no parameters.
                searchMoreTagPresenter.onMoreClick();
            }
        });
    }

    @Override
    public void unbind() {
        SearchMoreTagPresenter searchMoreTagPresenter = this.presenter;
        // After the first call the presenter is null, so any further call reaches the
        // IllegalStateException below.
        if (searchMoreTagPresenter != null) {
            this.presenter = null;
            searchMoreTagPresenter.mPlaceHolderView = null;
            searchMoreTagPresenter.mTitleView = null;
            this.titleView.setOnClickListener(null);
            this.titleView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
