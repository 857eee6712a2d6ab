/*
 * Fills the seven @BindView fields of a wish status row holder by looking each child up by id in
 * the item view, and sets them back to null on unbind. The gift_image view goes into the field
 * chooseGift and wish_wrapper goes into mWishWrapperView, so those ids and field names differ. A
 * typed lookup fails with the field's name if a view is missing or not of the expected class.
 */
package com.kwai.livepartner.wishlist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.wishlist.widget.WishProgressBar;
import com.velbeno.gifshow.image.KwaiImageView;

/**
 * Binds and unbinds the views of {@link WishesStatusAdapter.WishesStatusViewHolder}.
 */
public class WishesStatusAdapter$WishesStatusViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it becomes null once unbind has run.
   */
  private WishesStatusAdapter.WishesStatusViewHolder target;

  public WishesStatusAdapter$WishesStatusViewHolder_ViewBinding(
      WishesStatusAdapter.WishesStatusViewHolder target, View source) {
    this.target = target;

    target.wishId = Utils.findRequiredViewAsType(source, R.id.wish_id, "field 'wishId'", TextView.class);
    target.chooseGift = Utils.findRequiredViewAsType(source, R.id.gift_image, "field 'chooseGift'", KwaiImageView.class);
    target.giftNum = Utils.findRequiredViewAsType(source, R.id.gift_num, "field 'giftNum'", TextView.class);
    target.giftFeedback = Utils.findRequiredViewAsType(source, R.id.gift_feedback, "field 'giftFeedback'", TextView.class);
    target.wishCompleted = Utils.findRequiredViewAsType(source, R.id.wish_completed, "field 'wishCompleted'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", WishProgressBar.class);
    target.mWishWrapperView = Utils.findRequiredView(source, R.id.wish_wrapper, "field 'mWishWrapperView'");
  }

  @Override
  public void unbind() {
    WishesStatusAdapter.WishesStatusViewHolder target = this.target;
    // Only the first unbind call succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wishId = null;
    target.chooseGift = null;
    target.giftNum = null;
    target.giftFeedback = null;
    target.wishCompleted = null;
    target.progressBar = null;
    target.mWishWrapperView = null;
  }
}
