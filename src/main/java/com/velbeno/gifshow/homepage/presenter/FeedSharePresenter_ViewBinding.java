/*
 * Stores the item's share view in FeedSharePresenter.mShareView as a plain View and clears it on
 * unbind, which throws IllegalStateException if already cleared. No listener is set here; the
 * presenter attaches its own.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class FeedSharePresenter_ViewBinding implements Unbinder {
  private FeedSharePresenter target;

  public FeedSharePresenter_ViewBinding(FeedSharePresenter target, View source) {
    this.target = target;

    target.mShareView = Utils.findRequiredView(source, R.id.share, "field 'mShareView'");
  }

  @Override
  public void unbind() {
    FeedSharePresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareView = null;
  }
}
