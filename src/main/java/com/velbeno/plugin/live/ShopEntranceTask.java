package com.velbeno.plugin.live;

import android.view.View;
import com.velbeno.gifshow.debug.DebugLog;

/**
 * Task that shows the shop entrance.
 * <p>
 * When isDoubleTapHandled is set, hides the course promotion icon,
 * shows the shop entrance and logs the event.
 */
final class ShopEntranceTask implements Runnable {
    private final LivePlayFragment fragment;

    ShopEntranceTask(LivePlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        LivePlayFragment f = fragment;
        // Nothing happens unless isDoubleTapHandled is set; ShopVisibilitySupplier exposes the
        // same flag.
        if (f.isDoubleTapHandled) {
            f.promotionPart.mLiveCoursePromotionIcon.setVisibility(View.GONE);
            f.mLiveShop.setVisibility(View.VISIBLE);
            f.playLogger.onShowShopEntrance(f.photo);
            DebugLog.debug("live_shop", "shop_show", System.currentTimeMillis());
        }
    }
}
