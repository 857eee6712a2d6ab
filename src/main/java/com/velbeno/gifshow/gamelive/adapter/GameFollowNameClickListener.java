/*
 * Routes every click, whichever view was clicked, to the bound follow item presenter's
 * openGameDetail with the fixed label "name".
 */
package com.velbeno.gifshow.gamelive.adapter;

import android.view.View;

/*package*/ final class GameFollowNameClickListener implements View.OnClickListener {
    private final GameFollowListAdapter.GameFollowItemPresenter presenter;

    /*package*/ GameFollowNameClickListener(GameFollowListAdapter.GameFollowItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        GameFollowListAdapter.GameFollowItemPresenter _presenter = presenter;
        _presenter.openGameDetail("name");
    }
}
