/*
 * Binds SuggestKeywordPresenter to its row layout. It finds the keyword text view and the row
 * root, and routes debounced taps on the root to onCandidatesClick. unbind clears both presenter
 * fields and the root's listener, and throws IllegalStateException if it is called a second time.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SuggestKeywordPresenter_ViewBinding implements Unbinder {
    private SuggestKeywordPresenter mTarget;
    /**
     * Holds the row root so that unbind can still remove its click listener after the presenter's
     * field is cleared.
     */
    private View mView2131493536;

    public SuggestKeywordPresenter_ViewBinding(final SuggestKeywordPresenter suggestKeywordPresenter, View view) {
        this.mTarget = suggestKeywordPresenter;
        // findRequiredViewAsType both locates the view and checks that it is a TextView, and
        // throws when either check fails.
        suggestKeywordPresenter.mKeywordView = Utils.findRequiredViewAsType(view, R.id.candidates, "field 'mKeywordView'", TextView.class);
        View findRequiredView = Utils.findRequiredView(view, R.id.item_root, "field 'mItemRootView' and method 'onCandidatesClick'");
        suggestKeywordPresenter.mItemRootView = findRequiredView;
        this.mView2131493536 = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view2) {
                suggestKeywordPresenter.onCandidatesClick(view2);
            }
        });
    }

    @Override
    public void unbind() {
        SuggestKeywordPresenter suggestKeywordPresenter = this.mTarget;
        if (suggestKeywordPresenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.mTarget = null;
        suggestKeywordPresenter.mKeywordView = null;
        suggestKeywordPresenter.mItemRootView = null;
        this.mView2131493536.setOnClickListener(null);
        this.mView2131493536 = null;
    }
}
