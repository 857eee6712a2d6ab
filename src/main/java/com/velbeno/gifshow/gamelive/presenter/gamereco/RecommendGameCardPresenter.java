/*
 * Composite card presenter that adds the basic-info presenter and then the cover presenter as
 * children, in that order.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import com.smile.gifmaker.mvps.presenter.PresenterV2;

public final class RecommendGameCardPresenter extends PresenterV2 {

    public RecommendGameCardPresenter() {

        add(new RecommendGameCardBasicPresenter());
        add(new RecommendGameCardCoverPresenter());
    }
}
