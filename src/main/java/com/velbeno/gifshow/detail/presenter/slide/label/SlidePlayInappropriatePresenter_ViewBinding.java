/*
 * Looks up R.id.slide_play_inappropriate in source and stores it in the presenter's mView.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SlidePlayInappropriatePresenter_ViewBinding implements Unbinder {
  private SlidePlayInappropriatePresenter target;

  public SlidePlayInappropriatePresenter_ViewBinding(
          SlidePlayInappropriatePresenter target, View source) {
    this.target = target;

    target.mView = Utils.findRequiredView(source, R.id.slide_play_inappropriate, "field 'mView'");
  }

  @Override
  public void unbind() {
    SlidePlayInappropriatePresenter target = this.target;
    // A second call throws; the first clears the target and mView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
  }
}
