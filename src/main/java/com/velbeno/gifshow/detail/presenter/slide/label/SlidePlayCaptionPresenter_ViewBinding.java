/*
 * Looks up the view with id R.id.label in source, casts it to TextView and stores it in the
 * presenter's mLabelTextView. unbind clears that field and the target, and a second call throws
 * IllegalStateException.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SlidePlayCaptionPresenter_ViewBinding implements Unbinder {
  private SlidePlayCaptionPresenter target;

  public SlidePlayCaptionPresenter_ViewBinding(SlidePlayCaptionPresenter target,
      View source) {
    this.target = target;

    target.mLabelTextView = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabelTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SlidePlayCaptionPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelTextView = null;
  }
}
