/*
 * Wires the views of a goods list row into its holder's fields and clears them again. The
 * constructor looks each view up by id and fails with an exception when one is missing or of the
 * wrong type; unbind nulls the fields and the stored target.
 */
package com.kwai.livepartner.shop;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class GoodAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
  private GoodAdapter.GoodsViewHolder target;

  public GoodAdapter$GoodsViewHolder_ViewBinding(GoodAdapter.GoodsViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", KwaiImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mSeparator = Utils.findRequiredView(source, R.id.seperator, "field 'mSeparator'");
    target.mSelectionTv = Utils.findRequiredViewAsType(source, R.id.selection_tv, "field 'mSelectionTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodAdapter.GoodsViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mNameTv = null;
    target.mPriceTv = null;
    target.mSeparator = null;
    target.mSelectionTv = null;
  }
}
