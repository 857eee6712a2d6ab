/*
 * Attaches the created-text presenter to its layout by finding the created view in the source as a
 * TextView and storing it on the presenter; unbind later drops that reference.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SlidePlayPhotoLabelPresenter$SlidePlayBottomCreatedTextPresenter_ViewBinding implements Unbinder {
  private SlidePlayPhotoLabelPresenter.SlidePlayBottomCreatedTextPresenter target;

  public SlidePlayPhotoLabelPresenter$SlidePlayBottomCreatedTextPresenter_ViewBinding(SlidePlayPhotoLabelPresenter.SlidePlayBottomCreatedTextPresenter target,
      View source) {
    this.target = target;

    target.mCreatedTextView = Utils.findRequiredViewAsType(source, R.id.created, "field 'mCreatedTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SlidePlayPhotoLabelPresenter.SlidePlayBottomCreatedTextPresenter target = this.target;
    // Unbinding twice is rejected: the first call sets target to null, so the second sees null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCreatedTextView = null;
  }
}
