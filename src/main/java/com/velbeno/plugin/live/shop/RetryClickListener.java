/*
 * Retries the shop panel's commodity load when the load-failed tip is clicked, which shows the
 * loading tip again.
 */
package com.velbeno.plugin.live.shop;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    private final LiveAudienceShopFragment fragment;

    RetryClickListener(LiveAudienceShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadCommodities();
    }
}
