/*
 * Binds the shop fragment's view fields to views found under the given root, wires two click
 * handlers, and undoes all of it on unbind. Each lookup is required, so a layout without any one
 * of these ids fails in the constructor. The confirm button calls selectGood and the search button
 * calls showSearchLayout. Both go through ButterKnife's debouncing listener, which drops rapid
 * repeat clicks. Unbind can run once; it clears the fields and detaches the listeners.
 */
package com.kwai.livepartner.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.widget.LivePartnerSearchLayout;
import com.velbeno.gifshow.widget.LoadingView;

public class LivePushShopFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, and that null is what marks the bindings as already released.
   */
  private LivePushShopFragment target;

  /**
   * Kept so unbind can detach this view's click listener.
   */
  private View shopOkView;

  private View searchBtnView;

  public LivePushShopFragment_ViewBinding(final LivePushShopFragment target, View source) {
    this.target = target;

    target.mTitleRoot = Utils.findRequiredView(source, R.id.title_root, "field 'mTitleRoot'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mNotFoundView = Utils.findRequiredView(source, R.id.not_found_view, "field 'mNotFoundView'");
    target.mRetryView = Utils.findRequiredView(source, R.id.retry_view, "field 'mRetryView'");
    target.mRetryBtn = Utils.findRequiredViewAsType(source, R.id.retry_btn, "field 'mRetryBtn'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingView.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'mSearchLayout'", LivePartnerSearchLayout.class);
    // First looked up as a plain View, so the listener can be set on it and removed later, then
    // cast to Button for the field.
    shopOkView = Utils.findRequiredView(source, R.id.live_shop_ok, "field 'mShopOkBtn' and method 'selectGood'");
    target.mShopOkBtn = Utils.castView(shopOkView, R.id.live_shop_ok, "field 'mShopOkBtn'", Button.class);
    shopOkView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectGood();
      }
    });
    target.mBottomView = Utils.findRequiredView(source, R.id.bottom, "field 'mBottomView'");
    searchBtnView = Utils.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'showSearchLayout'");
    target.mSearchBtn = Utils.castView(searchBtnView, R.id.search_btn, "field 'mSearchBtn'", ImageView.class);
    searchBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSearchLayout();
      }
    });
    target.mCenterArea = Utils.findRequiredViewAsType(source, R.id.center_area, "field 'mCenterArea'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    LivePushShopFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the fragment keeps no views after unbind.
    target.mTitleRoot = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mNotFoundView = null;
    target.mRetryView = null;
    target.mRetryBtn = null;
    target.mLoadingView = null;
    target.mSearchLayout = null;
    target.mShopOkBtn = null;
    target.mBottomView = null;
    target.mSearchBtn = null;
    target.mCenterArea = null;

    // Removing the listeners stops these views from reaching the fragment through the click
    // handlers.
    shopOkView.setOnClickListener(null);
    shopOkView = null;
    searchBtnView.setOnClickListener(null);
    searchBtnView = null;
  }
}
