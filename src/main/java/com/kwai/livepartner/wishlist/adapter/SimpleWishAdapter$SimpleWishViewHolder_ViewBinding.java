/*
 * Fills the three @BindView fields of a simple wish row holder by looking each child up by id in
 * the inflated item view, and clears them again later. ButterKnife.bind in the holder constructor
 * runs this constructor, and unbind may run only once per instance.
 */
package com.kwai.livepartner.wishlist.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

/**
 * Binds and unbinds the views of {@link SimpleWishAdapter.SimpleWishViewHolder}.
 */
public class SimpleWishAdapter$SimpleWishViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which marks the bindings as cleared.
   */
  private SimpleWishAdapter.SimpleWishViewHolder target;

  public SimpleWishAdapter$SimpleWishViewHolder_ViewBinding(SimpleWishAdapter.SimpleWishViewHolder target,
      View source) {
    this.target = target;

    target.wishWrapper = Utils.findRequiredView(source, R.id.wish_wrapper, "field 'wishWrapper'");
    target.giftImage = Utils.findRequiredViewAsType(source, R.id.gift_image, "field 'giftImage'", KwaiImageView.class);
    target.wishNumber = Utils.findRequiredViewAsType(source, R.id.wish_number, "field 'wishNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleWishAdapter.SimpleWishViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wishWrapper = null;
    target.giftImage = null;
    target.wishNumber = null;
  }
}
