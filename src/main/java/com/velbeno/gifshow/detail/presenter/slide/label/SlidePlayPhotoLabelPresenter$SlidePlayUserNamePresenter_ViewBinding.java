/*
 * Attaches the user-name presenter to its layout by storing user_name_text_view as a TextView on
 * the presenter; unbind nulls both the view field and the target.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SlidePlayPhotoLabelPresenter$SlidePlayUserNamePresenter_ViewBinding implements Unbinder {
  private SlidePlayPhotoLabelPresenter.SlidePlayUserNamePresenter target;

  public SlidePlayPhotoLabelPresenter$SlidePlayUserNamePresenter_ViewBinding(SlidePlayPhotoLabelPresenter.SlidePlayUserNamePresenter target,
      View source) {
    this.target = target;

    target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.user_name_text_view, "field 'mUserNameView'", TextView.class);
  }

  @Override
  public void unbind() {
    SlidePlayPhotoLabelPresenter.SlidePlayUserNamePresenter target = this.target;
    // Calling unbind a second time throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserNameView = null;
  }
}
