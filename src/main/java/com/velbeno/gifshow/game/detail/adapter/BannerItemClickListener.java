/*
 * Forwards a click on a banner item to the owning GameBannerAdapter's clickCallback, passing the
 * position that was captured when the listener was created at bind time.
 */
package com.velbeno.gifshow.game.detail.adapter;

import android.view.View;

final class BannerItemClickListener implements View.OnClickListener {
    private final GameBannerAdapter banner;
    private final int position;

    BannerItemClickListener(GameBannerAdapter gameBannerAdapter, int i) {
        this.banner = gameBannerAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        this.banner.clickCallback.onBannerClick(this.position);
    }
}
