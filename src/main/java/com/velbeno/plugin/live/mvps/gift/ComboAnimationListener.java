/*
 * When the combo button's animation finishes, this hides the tap effect and the combo button and
 * restores the gift button, undoing what GiftSendClickListener does on a combo tap; it then
 * notifies the context's optional listeners and resets the gift box's send button.
 */
package com.velbeno.plugin.live.mvps.gift;

import android.view.View;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.plugin.gift.GiftComboAnimationView;

final class ComboAnimationListener implements GiftComboAnimationView.AnimationStateListener {
    private final LiveGiftPresenter presenter;
    
    ComboAnimationListener(LiveGiftPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public final void onAnimationEnd2() {
        LiveGiftPresenter presenter = this.presenter;
        presenter.mTapEffectView.setVisibility(View.GONE);
        presenter.mGiftComboAnimationView.setVisibility(View.GONE);
        if (GifshowApplication.isLandscape()) {
            // Landscape controls are hidden when a combo starts, so they are shown again here.
            presenter.livePresenterContext.floatElementsController.showControls(false);
        }
        presenter.mLiveGift.setVisibility(View.VISIBLE);
        if (presenter.livePresenterContext.giftVisibilityListener != null) {
            // 0 is the value of View.VISIBLE, matching the gift button just shown.
            presenter.livePresenterContext.giftVisibilityListener.onVisibilityChanged(0);
        }
        if (presenter.livePresenterContext.comboListener != null) {
            presenter.livePresenterContext.comboListener.onComboEnd();
        }
        if (presenter.giftBoxView != null) {
            presenter.giftBoxView.resetSendButton();
        }
    }
}
