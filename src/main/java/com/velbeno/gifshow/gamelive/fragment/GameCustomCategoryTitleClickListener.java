/*
 * Click listener that forwards every click to the presenter's onClick(), ignoring the clicked
 * view.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.view.View;

final class GameCustomCategoryTitleClickListener implements View.OnClickListener {
    private final HomeGameCategoryFragment.GameCustomCategoryTitleListPresenter presenter;

    GameCustomCategoryTitleClickListener(HomeGameCategoryFragment.GameCustomCategoryTitleListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        this.presenter.onClick();
    }
}
