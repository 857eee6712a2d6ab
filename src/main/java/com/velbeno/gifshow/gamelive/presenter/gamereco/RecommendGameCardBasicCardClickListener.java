/*
 * Click listener for the recommended game card body. It calls the presenter's handleClick with the
 * source tag "card".
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import android.view.View;

final class RecommendGameCardBasicCardClickListener implements View.OnClickListener {
    private final RecommendGameCardBasicPresenter presenter;

    RecommendGameCardBasicCardClickListener(RecommendGameCardBasicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        presenter.handleClick("card");
    }
}
