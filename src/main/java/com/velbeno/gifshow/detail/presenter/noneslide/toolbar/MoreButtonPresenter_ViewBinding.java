/*
 * Binds the more button view of a MoreButtonPresenter: the constructor finds the required view in
 * the source hierarchy and stores it, and unbind clears it, throwing if called twice.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class MoreButtonPresenter_ViewBinding implements Unbinder {
  private MoreButtonPresenter target;

  public MoreButtonPresenter_ViewBinding(MoreButtonPresenter target, View source) {
    this.target = target;

    target.mView = Utils.findRequiredView(source, R.id.more_button, "field 'mView'");
  }

  @Override
  public void unbind() {
    MoreButtonPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
  }
}
