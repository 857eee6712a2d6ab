/*
 * Fills the shop fragment with a freshly loaded commodity list. It hides the loading view, hands
 * the list to the adapter, and switches the search, empty and confirm views according to whether
 * the list has items. It then caps the adapter's selection, using ten when the server sends zero,
 * and seeds the selection from the items already chosen on the server.
 */
package com.kwai.livepartner.shop;

import android.view.View;

import com.velbeno.plugin.live.shop.model.Commodity;
import com.velbeno.plugin.live.shop.model.CommodityList;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

final class CommodityListConsumer implements Consumer<CommodityList> {
  private final LivePushShopFragment fragment;

  CommodityListConsumer(LivePushShopFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(CommodityList commodityList) {
    LivePushShopFragment fragment = this.fragment;
    fragment.mLoadingView.setVisibility(View.GONE);
    fragment.allGoods = commodityList.mCommodityList;
    fragment.adapter.setList(fragment.allGoods);
    fragment.adapter.notifyDataSetChanged();
    // The empty and confirm views are switched only when the search layout is bound, and they show
    // opposite states: the empty view for no items, the confirm button otherwise.
    if (fragment.mSearchLayout != null) {
      fragment.mSearchLayout.setEnabled(
              fragment.allGoods != null && !fragment.allGoods.isEmpty());

      fragment.mEmptyView.setVisibility(fragment.allGoods == null || fragment.allGoods.isEmpty() ? View.VISIBLE : View.GONE);
      fragment.mShopOkBtn.setVisibility(fragment.allGoods == null || fragment.allGoods.isEmpty() ? View.GONE : View.VISIBLE);
    }
    // set maxquantity
    fragment.adapter.maxSelection = commodityList.mMaxCommodityQuantity == 0 ? 10 : commodityList.mMaxCommodityQuantity;
    fragment.originalGoods = commodityList.generateChosenList();
    // This is a separate list, so changes made through adapter.selectedGoods do not reach
    // originalGoods.
    List<Commodity> originalCopy = new ArrayList<>(fragment.originalGoods);
    fragment.adapter.selectedGoods = originalCopy;
  }
}
