/*
 * A tap on a gift in the animation container shows the sending user's profile, built from the
 * message's user and assistant type and tagged GIFT_SLOT with the value 3. The tap is ignored
 * while mLiveLockScreen is selected and when the context has no profileOpener.
 */
package com.velbeno.plugin.live.mvps.gift;

import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.plugin.gift.GiftAnimContainerView;
import com.velbeno.plugin.live.model.GiftMessage;
import com.velbeno.plugin.live.model.LiveStreamClickType;

final class GiftSlotProfileListener implements GiftAnimContainerView.GiftClickListener {
    private final LiveGiftPresenter presenter;

    GiftSlotProfileListener(LiveGiftPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onGiftClick(GiftMessage giftMessage) {
        LiveGiftPresenter presenter = this.presenter;
        if (!presenter.livePresenterContext.floatElementsController.mLiveLockScreen.isSelected() && presenter.livePresenterContext.profileOpener != null) {
            presenter.livePresenterContext.profileOpener.showUserProfile(new UserProfile(giftMessage.mUser, giftMessage.mLiveAssistantType), LiveStreamClickType.GIFT_SLOT, 3);
        }
    }
}
