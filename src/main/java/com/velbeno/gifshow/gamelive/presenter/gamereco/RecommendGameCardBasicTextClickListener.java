/*
 * Click listener for the recommended game card text. It calls the presenter's handleClick with the
 * source tag "text".
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import android.view.View;

final class RecommendGameCardBasicTextClickListener implements View.OnClickListener {
    private final RecommendGameCardBasicPresenter presenter;

    RecommendGameCardBasicTextClickListener(RecommendGameCardBasicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        presenter.handleClick("text");
    }
}
