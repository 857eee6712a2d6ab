/*
 * Attaches SearchHistoryClearPresenter to its clear view. The constructor stores the required view
 * in mClearButton and routes debounced clicks to onClearClick, and unbind reverses this exactly
 * once.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SearchHistoryClearPresenter_ViewBinding implements Unbinder {
    private SearchHistoryClearPresenter presenter;
    /**
     * Holds the clear view apart from the presenter so that unbind can remove its listener after
     * mClearButton has been nulled.
     */
    private View clearView;

    public SearchHistoryClearPresenter_ViewBinding(final SearchHistoryClearPresenter searchHistoryClearPresenter, View view) {
        this.presenter = searchHistoryClearPresenter;
        // Throws at construction with this description if the layout lacks the clear id.
        searchHistoryClearPresenter.mClearButton = Utils.findRequiredView(view, R.id.clear, "field 'mClearButton' and method 'onClearClick'");
        this.clearView = searchHistoryClearPresenter.mClearButton;
        searchHistoryClearPresenter.mClearButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                searchHistoryClearPresenter.onClearClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        SearchHistoryClearPresenter searchHistoryClearPresenter = this.presenter;
        // A null presenter means unbind already ran, so a second call throws IllegalStateException
        // instead of passing silently.
        if (searchHistoryClearPresenter != null) {
            this.presenter = null;
            searchHistoryClearPresenter.mClearButton = null;
            this.clearView.setOnClickListener(null);
            this.clearView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
