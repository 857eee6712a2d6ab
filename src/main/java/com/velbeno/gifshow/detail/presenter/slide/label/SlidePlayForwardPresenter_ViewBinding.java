/*
 * Looks up the view with id R.id.forward_icon in source and stores it in the presenter's
 * mForwardIcon. unbind clears that field once and throws IllegalStateException if called again.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SlidePlayForwardPresenter_ViewBinding implements Unbinder {
  private SlidePlayForwardPresenter target;

  public SlidePlayForwardPresenter_ViewBinding(SlidePlayForwardPresenter target,
          View source) {
    this.target = target;

    target.mForwardIcon = Utils.findRequiredView(source, R.id.forward_icon, "field 'mForwardIcon'");
  }

  @Override
  public void unbind() {
    SlidePlayForwardPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mForwardIcon = null;
  }
}
