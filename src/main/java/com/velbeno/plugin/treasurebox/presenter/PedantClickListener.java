/*
 * Click listener that asks the outer presenter's box data source to refresh if needed; while that
 * source is null, the click does nothing.
 */
package com.velbeno.plugin.treasurebox.presenter;

import android.view.View;

final class PedantClickListener implements View.OnClickListener {
    private final LiveTreasureBoxPresenter.LoadingListener presenter;

    PedantClickListener(LiveTreasureBoxPresenter.LoadingListener presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        LiveTreasureBoxPresenter.LoadingListener listener = presenter;
        if (listener.outer.boxDataSource != null) {
            listener.outer.boxDataSource.refreshIfNeeded();
        }
    }
}
