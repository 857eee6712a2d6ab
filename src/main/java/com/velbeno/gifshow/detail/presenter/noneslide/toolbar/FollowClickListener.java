/*
 * Sends every click to FollowPresenter.follow(), the same call the login result listener repeats
 * after a successful login.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.view.View;

final class FollowClickListener implements View.OnClickListener {
    private final FollowPresenter presenter;

    FollowClickListener(FollowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        this.presenter.follow();
    }
}
