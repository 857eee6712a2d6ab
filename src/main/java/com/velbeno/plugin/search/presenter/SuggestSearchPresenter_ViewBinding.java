/*
 * Binds SuggestSearchPresenter to its row. It assigns the keyword TextView and attaches a
 * debounced listener on the row root that calls onCandidatesClick. The root is kept only here, not
 * in the presenter, so that unbind can detach its listener; a second unbind throws
 * IllegalStateException.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SuggestSearchPresenter_ViewBinding implements Unbinder {
    private SuggestSearchPresenter mTarget;
    private View mView2131493536;

    public SuggestSearchPresenter_ViewBinding(final SuggestSearchPresenter suggestSearchPresenter, View view) {
        this.mTarget = suggestSearchPresenter;
        suggestSearchPresenter.mKeywordView = Utils.findRequiredViewAsType(view, R.id.candidates, "field 'mKeywordView'", TextView.class);
        // The root is required even though no presenter field receives it, and the lookup fails
        // with the given description if the layout lacks it.
        View findRequiredView = Utils.findRequiredView(view, R.id.item_root, "method 'onCandidatesClick'");
        this.mView2131493536 = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view2) {
                suggestSearchPresenter.onCandidatesClick(view2);
            }
        });
    }

    @Override
    public void unbind() {
        SuggestSearchPresenter suggestSearchPresenter = this.mTarget;
        if (suggestSearchPresenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.mTarget = null;
        suggestSearchPresenter.mKeywordView = null;
        this.mView2131493536.setOnClickListener(null);
        this.mView2131493536 = null;
    }
}
