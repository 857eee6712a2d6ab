/*
 * Binds the five views of one wish row to the holder's fields by resource id, and unbind sets them
 * back to null.
 */
package com.kwai.livepartner.wishlist.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class NewWishesCreateFragment$WishAdapter$WishViewHolder_ViewBinding implements Unbinder {
  private NewWishesCreateFragment.WishAdapter.WishViewHolder target;

  /**
   * Each lookup is required, so if the row layout lacks one of these ids, construction fails and
   * the quoted field name appears in the error message.
   */
  public NewWishesCreateFragment$WishAdapter$WishViewHolder_ViewBinding(NewWishesCreateFragment.WishAdapter.WishViewHolder target, View source) {
    this.target = target;

    target.wishId = Utils.findRequiredViewAsType(source, R.id.wish_id, "field 'wishId'", TextView.class);
    target.wishWrapper = Utils.findRequiredView(source, R.id.wish_wrapper, "field 'wishWrapper'");
    target.chooseGift = Utils.findRequiredViewAsType(source, R.id.gift_image, "field 'chooseGift'", KwaiImageView.class);
    target.giftNum = Utils.findRequiredViewAsType(source, R.id.gift_num_input, "field 'giftNum'", EditText.class);
    target.giftFeedback = Utils.findRequiredViewAsType(source, R.id.gift_feedback_input, "field 'giftFeedback'", EditText.class);
  }

  @Override
  public void unbind() {
    NewWishesCreateFragment.WishAdapter.WishViewHolder target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wishId = null;
    target.wishWrapper = null;
    target.chooseGift = null;
    target.giftNum = null;
    target.giftFeedback = null;
  }
}
