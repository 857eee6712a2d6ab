/*
 * Copies the more and share buttons from the inflated layout into the bubble presenter; both ids
 * must exist in the layout, and unbind nulls them so the presenter holds no views afterward.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SameFramePopupWindowPresenter_ViewBinding implements Unbinder {
  private SameFramePopupWindowPresenter target;

  public SameFramePopupWindowPresenter_ViewBinding(SameFramePopupWindowPresenter target,
      View source) {
    this.target = target;

    target.mMoreButton = Utils.findRequiredView(source, R.id.more_button, "field 'mMoreButton'");
    target.mForwardButton = Utils.findRequiredView(source, R.id.forward_button, "field 'mForwardButton'");
  }

  @Override
  public void unbind() {
    SameFramePopupWindowPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind throws.
    this.target = null;

    target.mMoreButton = null;
    target.mForwardButton = null;
  }
}
