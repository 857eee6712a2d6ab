/*
 * A Runnable that sets the refresh presenter's loading view to GONE when run, removing it from
 * layout.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;

final class RefreshLoadingHider implements Runnable {
    private final GameDetailRefreshPresenter presenter;

    RefreshLoadingHider(GameDetailRefreshPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.loadingView.setVisibility(View.GONE);
    }
}
