/*
 * Redirects a click to the presenter's mView by calling performClick, so that view's own click
 * handling runs instead.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
    private final ForwardPresenter presenter;

    ForwardClickListener(ForwardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.mView.performClick();
    }
}
