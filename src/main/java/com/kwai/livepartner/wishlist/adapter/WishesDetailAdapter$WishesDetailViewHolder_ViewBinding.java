/*
 * Fills the eight @BindView fields of a wish detail row holder from its item view and releases
 * them on unbind. Each view is found by id, and the typed lookups also check the view's class. A
 * layout that lacks an id or uses a different widget fails at bind time with a message naming the
 * field. The holder may inflate either a portrait or a landscape layout, so both layouts must
 * provide every id listed here.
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
 * Binds and unbinds the views of {@link WishesDetailAdapter.WishesDetailViewHolder}.
 */
public class WishesDetailAdapter$WishesDetailViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value afterwards means the bindings were released.
   */
  private WishesDetailAdapter.WishesDetailViewHolder target;

  public WishesDetailAdapter$WishesDetailViewHolder_ViewBinding(
      WishesDetailAdapter.WishesDetailViewHolder target, View source) {
    this.target = target;

    target.wishWrapper = Utils.findRequiredView(source, R.id.wish_wrapper, "field 'wishWrapper'");
    target.wishIndex = Utils.findRequiredViewAsType(source, R.id.wish_index, "field 'wishIndex'", ImageView.class);
    target.giftImage = Utils.findRequiredViewAsType(source, R.id.gift_image, "field 'giftImage'", KwaiImageView.class);
    target.giftNum = Utils.findRequiredViewAsType(source, R.id.gift_num, "field 'giftNum'", TextView.class);
    target.giftFeedback = Utils.findRequiredViewAsType(source, R.id.gift_feedback, "field 'giftFeedback'", TextView.class);
    target.wishCompleted = Utils.findRequiredViewAsType(source, R.id.wish_completed, "field 'wishCompleted'", ImageView.class);
    target.wishSelected = Utils.findRequiredView(source, R.id.wish_selected, "field 'wishSelected'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", WishProgressBar.class);
  }

  @Override
  public void unbind() {
    WishesDetailAdapter.WishesDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes any later unbind call hit the check above.
    this.target = null;

    target.wishWrapper = null;
    target.wishIndex = null;
    target.giftImage = null;
    target.giftNum = null;
    target.giftFeedback = null;
    target.wishCompleted = null;
    target.wishSelected = null;
    target.progressBar = null;
  }
}
