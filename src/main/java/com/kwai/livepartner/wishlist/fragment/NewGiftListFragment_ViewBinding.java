/*
 * Binds the four views of NewGiftListFragment's layout to its fields when constructed with the
 * inflated root, and nulls them again on unbind. Each lookup uses ButterKnife's required-view
 * helpers, which fail when the id is missing or the view has the wrong type; the quoted string
 * names the field in that error.
 */
package com.kwai.livepartner.wishlist.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class NewGiftListFragment_ViewBinding implements Unbinder {
    private NewGiftListFragment target;

    public NewGiftListFragment_ViewBinding(NewGiftListFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.gift_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mKwaiActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mKwaiActionBar'", KwaiActionBar.class);
        target.mPopupTitleRoot = Utils.findRequiredView(source, R.id.popup_title_root, "field 'mPopupTitleRoot'");
        target.mBgRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mBgRootView'");
    }

    @Override
    public void unbind() {
        NewGiftListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRecyclerView = null;
            target.mKwaiActionBar = null;
            target.mPopupTitleRoot = null;
            target.mBgRootView = null;
        }
    }
}
