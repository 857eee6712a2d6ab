/*
 * On click, syncs the interest item's selected state with the adapter's tag filter: the
 * presenter's root view, not necessarily the clicked view, is selected when the filter matches its
 * game and deselected when it does not.
 */
package com.velbeno.gifshow.gamelive.adapter;

import android.view.View;

/*package*/ final class GameInterestClickListener implements View.OnClickListener {
    private final GameCustomTagListAdapter.GameInterestItemPresenter presenter;

    /*package*/ GameInterestClickListener(GameCustomTagListAdapter.GameInterestItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        GameCustomTagListAdapter.GameInterestItemPresenter _presenter = presenter;
        // With no filter set, the click changes nothing.
        if (_presenter.adapter.tagFilter != null) {
            if (_presenter.adapter.tagFilter.matches(_presenter.gameInfo)) {
                _presenter.getView().setSelected(true);
            } else {
                _presenter.getView().setSelected(false);
            }
        }
    }
}
