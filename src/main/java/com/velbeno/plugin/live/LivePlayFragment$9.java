/*
 * Click handler for the live shop button. It builds a shop panel fragment carrying the stream id
 * and the fragment's logger and photo, then shows it as a child fragment tagged "live_shop" and
 * records it on the owning fragment. It then clears competing UI: the bottom bar is hidden in
 * portrait, any float or bottom panel is dismissed, and the floating controls are hidden.
 */
package com.velbeno.plugin.live;

import android.view.View;

import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.plugin.live.log.LivePlayLogger;
import com.velbeno.plugin.live.shop.LiveAudienceShopFragment;

final class LivePlayFragment$9 extends DebouncedClickListener {
    final LivePlayFragment livePlayFragment;

    LivePlayFragment$9(LivePlayFragment livePlayFragment) {
        super(true);
        this.livePlayFragment = livePlayFragment;
    }

    @Override
    public final void doClick(View view) {
        this.livePlayFragment.playLogger.onClickLiveShop(this.livePlayFragment.photo);
        LiveAudienceShopFragment liveAudienceShopFragment = new LiveAudienceShopFragment();
        liveAudienceShopFragment.putArgument("liveStreamId", this.livePlayFragment.playConfig.getLiveStreamId());
        LivePlayLogger playLogger = this.livePlayFragment.playLogger;
        QPhoto photo = this.livePlayFragment.photo;
        liveAudienceShopFragment.logger = playLogger;
        liveAudienceShopFragment.photo = photo;
        liveAudienceShopFragment.setPanelDismissListener(new PanelDismissListener(this));
        liveAudienceShopFragment.show(this.livePlayFragment.getChildFragmentManager(), "live_shop");
        // Kept as the fragment's current shop panel; each click builds a new panel and replaces
        // this reference.
        this.livePlayFragment.shopFragment = liveAudienceShopFragment;
        // INVISIBLE hides the bottom bar but keeps its layout space; landscape
        // leaves the bar as it is.
        if (!this.livePlayFragment.isLandscape) {
            this.livePlayFragment.mBottomBar.setVisibility(View.INVISIBLE);
        }
        // Either panel may be absent, so each is dismissed only when the presenter context holds
        // one.
        if (this.livePlayFragment.livePresenterContext.floatPanel != null) {
            this.livePlayFragment.livePresenterContext.floatPanel.dismiss();
        }
        if (this.livePlayFragment.livePresenterContext.bottomPanelController != null) {
            this.livePlayFragment.livePresenterContext.bottomPanelController.getPanel().dismiss();
        }
        this.livePlayFragment.floatElementsController.hideControls();
    }
}
