/*
 * Binds the shop fragment's list, empty view, title and tips host by id, failing at once if any is
 * missing or has the wrong type, and clears them again on unbind.
 */
package com.velbeno.plugin.live.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveAudienceShopFragment_ViewBinding implements Unbinder {
  private LiveAudienceShopFragment fragment;

  public LiveAudienceShopFragment_ViewBinding(LiveAudienceShopFragment fragment, View source) {
    this.fragment = fragment;
    fragment.mSkuList = Utils.findRequiredViewAsType(source, R.id.sku_list, "field 'mSkuList'", RecyclerView.class);
    fragment.mEmptyView = Utils.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
    fragment.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    fragment.mTipsView = Utils.findRequiredView(source, R.id.tips_host, "field 'mTipsView'");
  }

  @Override
  public void unbind() {
    LiveAudienceShopFragment target = this.fragment;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    // Nulling the stored fragment first makes a repeated unbind throw rather than clear the fields
    // twice.
    this.fragment = null;
    target.mSkuList = null;
    target.mEmptyView = null;
    target.mTitle = null;
    target.mTipsView = null;
  }
}
