/*
 * Connects SearchHotWordPresenter to its text view. The constructor fills mTextView and sends
 * debounced clicks to onHotWordClick, and unbind removes both the field and the listener.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SearchHotWordPresenter_ViewBinding implements Unbinder {
    private SearchHotWordPresenter presenter;
    /**
     * Kept so that unbind can still detach the click listener after the presenter's mTextView has
     * been nulled.
     */
    private View textView;

    public SearchHotWordPresenter_ViewBinding(final SearchHotWordPresenter searchHotWordPresenter, View view) {
        this.presenter = searchHotWordPresenter;
        // The lookup throws with this description when the text id is missing, and castView throws
        // when the view it finds is not a TextView.
        View text = Utils.findRequiredView(view, R.id.text, "field 'mTextView' and method 'onHotWordClick'");
        searchHotWordPresenter.mTextView = Utils.castView(text, R.id.text, "field 'mTextView'", TextView.class);
        this.textView = text;
        text.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                searchHotWordPresenter.onHotWordClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        SearchHotWordPresenter searchHotWordPresenter = this.presenter;
        // A second unbind finds the presenter already null and throws IllegalStateException.
        if (searchHotWordPresenter != null) {
            this.presenter = null;
            searchHotWordPresenter.mTextView = null;
            this.textView.setOnClickListener(null);
            this.textView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
