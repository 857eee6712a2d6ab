/*
 * Handles a successful commodity-list response by filling the shop fragment's adapter and clearing
 * both the loading tip and the load-failed tip.
 */
package com.velbeno.plugin.live.shop;

import com.velbeno.gifshow.tips.TipsManager;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.plugin.live.shop.model.CommodityList;

import io.reactivex.functions.Consumer;

final class CommodityListConsumer implements Consumer<CommodityList> {

    private final LiveAudienceShopFragment fragment;

    CommodityListConsumer(LiveAudienceShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(CommodityList commodityList) throws Exception {
        LiveAudienceShopFragment fragment = this.fragment;
        // setList also updates the empty view, the title count and the display logging, so nothing
        // more is needed here.
        fragment.skuAdapter.setList(commodityList.mCommodityList);
        TipsManager.hideTips(fragment.mTipsView, TipsType.LOADING);
        TipsManager.hideTips(fragment.mTipsView, TipsType.LOADING_FAILED);
    }
}
