/*
 * Binds the seven views of one commodity row into SkuPresenter's fields, failing at once with the
 * field name if an id is missing or a view has the wrong type.
 */
package com.velbeno.plugin.live.shop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class LiveAudienceShopFragment$SkuPresenter_ViewBinding implements Unbinder {
  private LiveAudienceShopFragment.SkuPresenter presenter;

  public LiveAudienceShopFragment$SkuPresenter_ViewBinding(LiveAudienceShopFragment.SkuPresenter presenter, View source) {
    this.presenter = presenter;
    presenter.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", KwaiImageView.class);
    presenter.mTitleView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mTitleView'", TextView.class);
    presenter.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
    presenter.mIndexView = Utils.findRequiredViewAsType(source, R.id.index, "field 'mIndexView'", TextView.class);
    // The button and the two dividers are bound as plain View because the presenter only sets
    // their listener, background or visibility.
    presenter.mButton = Utils.findRequiredView(source, R.id.button, "field 'mButton'");
    presenter.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    presenter.mFooterDivider = Utils.findRequiredView(source, R.id.footer_divider, "field 'mFooterDivider'");
  }

  @Override
  public void unbind() {
    LiveAudienceShopFragment.SkuPresenter target = this.presenter;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    // Nulling the presenter first makes a second unbind throw, and clearing the fields keeps the
    // presenter from holding views after unbinding.
    this.presenter = null;
    target.mImageView = null;
    target.mTitleView = null;
    target.mPriceView = null;
    target.mIndexView = null;
    target.mButton = null;
    target.mDivider = null;
    target.mFooterDivider = null;
  }
}
