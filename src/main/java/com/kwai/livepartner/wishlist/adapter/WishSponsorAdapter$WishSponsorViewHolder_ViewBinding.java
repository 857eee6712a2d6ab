/*
 * Fills the four @BindView fields of a sponsor row holder (wrapper, avatar, coin label and inner
 * ring image) by looking each one up by id in the inflated item view, and clears them on unbind. A
 * lookup fails with an error naming the field when a view is missing or has the wrong type.
 */
package com.kwai.livepartner.wishlist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

/**
 * Binds and unbinds the views of {@link WishSponsorAdapter.WishSponsorViewHolder}.
 */
public class WishSponsorAdapter$WishSponsorViewHolder_ViewBinding implements Unbinder {
  private WishSponsorAdapter.WishSponsorViewHolder target;

  public WishSponsorAdapter$WishSponsorViewHolder_ViewBinding(WishSponsorAdapter.WishSponsorViewHolder target,
      View source) {
    this.target = target;

    target.sponsorWrapper = Utils.findRequiredView(source, R.id.sponsor_wrapper, "field 'sponsorWrapper'");
    target.avatar = Utils.findRequiredViewAsType(source, R.id.sponsor_avatar, "field 'avatar'", KwaiImageView.class);
    target.ksCoin = Utils.findRequiredViewAsType(source, R.id.sponsor_kscoin, "field 'ksCoin'", TextView.class);
    target.innerCircle = Utils.findRequiredViewAsType(source, R.id.inner_circle, "field 'innerCircle'", ImageView.class);
  }

  @Override
  public void unbind() {
    WishSponsorAdapter.WishSponsorViewHolder target = this.target;
    // A second unbind call fails here instead of silently clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sponsorWrapper = null;
    target.avatar = null;
    target.ksCoin = null;
    target.innerCircle = null;
  }
}
