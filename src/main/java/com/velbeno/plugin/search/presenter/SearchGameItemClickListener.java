/*
 * Click listener that asks its SearchGameItemPresenter to open the game, passing "text" as the
 * argument for this click path.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;

final class SearchGameItemClickListener implements View.OnClickListener {
    private final SearchGameItemPresenter presenter;

    SearchGameItemClickListener(SearchGameItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        this.presenter.openGame("text");
    }
}
