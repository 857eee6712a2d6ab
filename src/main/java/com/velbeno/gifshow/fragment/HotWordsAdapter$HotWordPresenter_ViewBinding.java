/*
 * Binds HotWordPresenter's mWord to its TextView on construction and clears the binding again in
 * unbind.
 */
package com.velbeno.gifshow.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class HotWordsAdapter$HotWordPresenter_ViewBinding implements Unbinder {
    private HotWordsAdapter.HotWordPresenter presenter;

    public HotWordsAdapter$HotWordPresenter_ViewBinding(HotWordsAdapter.HotWordPresenter presenter, View source) {
        this.presenter = presenter;
        // Throws if the source has no such view or that view is not a TextView.
        presenter.mWord = Utils.findRequiredViewAsType(source, R.id.word_tv, "field 'mWord'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one set presenter to null.
        HotWordsAdapter.HotWordPresenter presenter = this.presenter;
        if (presenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.presenter = null;
        presenter.mWord = null;
    }
}
