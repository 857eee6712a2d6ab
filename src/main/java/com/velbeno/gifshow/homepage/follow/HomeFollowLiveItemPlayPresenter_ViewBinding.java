/*
 * Binds the cover image and the player container of a HomeFollowLiveItemPlayPresenter from a root
 * view, and clears both fields when unbind is called.
 */
package com.velbeno.gifshow.homepage.follow;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class HomeFollowLiveItemPlayPresenter_ViewBinding implements Unbinder {
  private HomeFollowLiveItemPlayPresenter target;

  public HomeFollowLiveItemPlayPresenter_ViewBinding(
      HomeFollowLiveItemPlayPresenter target, View source) {
    this.target = target;

    // Butter Knife's required lookup fails with an exception naming the field when the id is
    // absent or the view has another type.
    target.mCoverView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCoverView'", KwaiImageView.class);
    target.mPlayerContainer = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'mPlayerContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    HomeFollowLiveItemPlayPresenter target = this.target;
    // The first unbind nulls target, so any second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverView = null;
    target.mPlayerContainer = null;
  }
}
