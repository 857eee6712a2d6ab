/*
 * Each click closes the gift popup by dismissing the presenter's giftPopupView, with no other
 * state change.
 */
package com.velbeno.plugin.live.mvps.gift;

import android.view.View;

final class GiftCloseClickListener implements View.OnClickListener {
    private final LiveGiftPresenter presenter;
    
    GiftCloseClickListener(LiveGiftPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void onClick(View view) {
        this.presenter.giftPopupView.dismiss();
    }
}
