/*
 * Puts the player_container view, which must be a FrameLayout, into the target's mContainerView,
 * and unbind clears it. Unbind also nulls its stored target, so a second call throws
 * IllegalStateException.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class FeedItemPresenter_ViewBinding implements Unbinder {
  private FeedItemPresenter target;

  public FeedItemPresenter_ViewBinding(FeedItemPresenter target, View source) {
    this.target = target;

    target.mContainerView = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'mContainerView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FeedItemPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainerView = null;
  }
}
