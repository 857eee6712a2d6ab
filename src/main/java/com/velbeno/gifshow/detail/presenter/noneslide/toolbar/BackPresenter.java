/*
 * Wires the toolbar back button: onBind hands each click to a BackClickListener built around this
 * presenter, which can reach the presenter's fragment field.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.view.View;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

public class BackPresenter extends PresenterV2 {
    BaseRecyclerFragment fragment;

    @BindView(2131492959)
    View mView;

    @Override
    protected final void onBind() {
        mView.setOnClickListener(new BackClickListener(this));
    }

}
