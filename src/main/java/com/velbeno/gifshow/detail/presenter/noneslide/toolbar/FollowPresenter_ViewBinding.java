/*
 * Binds the follow button view of a FollowPresenter: the constructor finds the required view in
 * the source hierarchy and stores it, and unbind clears it, throwing if called twice.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class FollowPresenter_ViewBinding implements Unbinder {
  private FollowPresenter target;

  public FollowPresenter_ViewBinding(FollowPresenter target, View source) {
    this.target = target;

    target.mView = Utils.findRequiredView(source, R.id.follow, "field 'mView'");
  }

  @Override
  public void unbind() {
    FollowPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
  }
}
