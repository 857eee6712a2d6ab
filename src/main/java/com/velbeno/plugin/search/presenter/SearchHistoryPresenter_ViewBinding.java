/*
 * Connects SearchHistoryPresenter to the text view of a history row. The constructor assigns
 * mTextView and forwards debounced clicks on it to onHistoryClick, and unbind clears both.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SearchHistoryPresenter_ViewBinding implements Unbinder {
    private SearchHistoryPresenter presenter;
    private View textView;

    public SearchHistoryPresenter_ViewBinding(final SearchHistoryPresenter searchHistoryPresenter, View view) {
        this.presenter = searchHistoryPresenter;
        // One lookup serves both the field and the click handler. The view is found once and then
        // cast to TextView, which throws if the id points to another view type.
        View text = Utils.findRequiredView(view, R.id.text, "field 'mTextView' and method 'onHistoryClick'");
        searchHistoryPresenter.mTextView = Utils.castView(text, R.id.text, "field 'mTextView'", TextView.class);
        this.textView = text;
        text.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                searchHistoryPresenter.onHistoryClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        SearchHistoryPresenter searchHistoryPresenter = this.presenter;
        // Nulling the presenter first makes any later unbind call throw.
        if (searchHistoryPresenter != null) {
            this.presenter = null;
            searchHistoryPresenter.mTextView = null;
            this.textView.setOnClickListener(null);
            this.textView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
