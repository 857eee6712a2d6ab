/*
 * Handles a tap on the combo send button. It hides the gift button and the landscape controls,
 * reports the start of the combo, sends the selected gift in the typed quantity, saves the combo
 * state to AppPreferences and dismisses the popup. ComboAnimationListener reverses the visibility
 * changes once the combo animation ends.
 */
package com.velbeno.plugin.live.mvps.gift;

import android.view.View;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.Gift;
import com.velbeno.plugin.gift.GiftBoxView;

final class GiftSendClickListener implements View.OnClickListener {
    private final LiveGiftPresenter presenter;

    GiftSendClickListener(LiveGiftPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        LiveGiftPresenter presenter = this.presenter;
        // GONE: taps do nothing while the combo button is hidden.
        if (presenter.mGiftComboAnimationView.getVisibility() != View.GONE) {
            if (GifshowApplication.isLandscape()) {
                presenter.livePresenterContext.floatElementsController.hideControls();
            }
            presenter.mLiveGift.setVisibility(View.INVISIBLE);
            if (presenter.livePresenterContext.giftVisibilityListener != null) {
                // 4 is the value of View.INVISIBLE, matching the gift button just hidden.
                presenter.livePresenterContext.giftVisibilityListener.onVisibilityChanged(4);
            }
            if (presenter.livePresenterContext.comboListener != null) {
                presenter.livePresenterContext.comboListener.onComboStart();
            }
            if (presenter.giftBoxView != null) {
                GiftBoxView giftBoxView = presenter.giftBoxView;
                if (giftBoxView.currentGift != null) {
                    Gift gift;
                    int i;
                    // An already active combo is first closed by zeroing the stored send time;
                    // comboCount still increments for this tap.
                    if (giftBoxView.comboActive) {
                        AppPreferences.setLastComboGiftSendTime(0);
                        giftBoxView.comboActive = false;
                    }
                    giftBoxView.comboCount = giftBoxView.comboCount + 1;
                    gift = giftBoxView.giftListAdapter.selectedGift;
                    if (gift != null) {
                        i = 1;
                        try {
                            // The quantity comes from the number field. Non-numeric or empty text
                            // falls back to 1, and sendCount is updated only when parsing
                            // succeeds; for the text "10", sendGift receives 10.
                            i = Integer.valueOf(giftBoxView.giftNumberText.getText().toString()).intValue();
                            giftBoxView.sendCount = i;
                        } catch (Exception e) {
                            i = 1;
                        }
                        giftBoxView.sendGift(gift, i);
                        giftBoxView.logger.onMultisendGift();
                    }
                    // The drawing state is cleared after each tap, whether or not a gift was
                    // selected.
                    giftBoxView.drawingEditView.reset();
                    giftBoxView.drawingMaskView.setVisibility(View.GONE);
                    // Saving runs even when no gift was selected, storing currentGift's id
                    // together with the combo key, stream id, count and batch count.
                    AppPreferences.setComboGiftId(giftBoxView.currentGift.mId);
                    AppPreferences.setLastComboGiftSendTime(System.currentTimeMillis());
                    AppPreferences.setLastComboKey(giftBoxView.comboKey);
                    AppPreferences.setLastComboGiftLiveStreamId(giftBoxView.getLiveStreamId());
                    AppPreferences.setLastComboGiftSendTime(AppPreferences.getLastComboGiftSendTime() + 1);
                    AppPreferences.setGiftComboCount(giftBoxView.comboCount);
                    AppPreferences.setComboGiftBatchCount(giftBoxView.batchCount);
                }
            }
            if (presenter.giftPopupView != null) {
                presenter.giftPopupView.dismiss();
            }
        }
    }
}
