/*
 * Binds and releases the back button view of a BackPresenter: the constructor looks up the
 * required view in the source hierarchy and stores it in the target, and unbind clears it again.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class BackPresenter_ViewBinding implements Unbinder {
  private BackPresenter target;

  public BackPresenter_ViewBinding(BackPresenter target, View source) {
    this.target = target;

    target.mView = Utils.findRequiredView(source, R.id.back_btn, "field 'mView'");
  }

  @Override
  public void unbind() {
    BackPresenter target = this.target;
    // A second unbind throws, because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
  }
}
