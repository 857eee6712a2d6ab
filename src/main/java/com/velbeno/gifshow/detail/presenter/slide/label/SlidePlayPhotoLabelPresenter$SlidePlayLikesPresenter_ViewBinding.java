/*
 * Attaches the like presenter to its layout: like_count_view is stored as a TextView and like_icon
 * as a plain View, and unbind clears both so the presenter no longer references the views.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SlidePlayPhotoLabelPresenter$SlidePlayLikesPresenter_ViewBinding implements Unbinder {
  private SlidePlayPhotoLabelPresenter.SlidePlayLikesPresenter target;

  public SlidePlayPhotoLabelPresenter$SlidePlayLikesPresenter_ViewBinding(SlidePlayPhotoLabelPresenter.SlidePlayLikesPresenter target,
      View source) {
    this.target = target;

    target.mLikeCountView = Utils.findRequiredViewAsType(source, R.id.like_count_view, "field 'mLikeCountView'", TextView.class);
    // The like presenter forwards clicks on the count text to this view through performClick.
    target.mLikeImageView = Utils.findRequiredView(source, R.id.like_icon, "field 'mLikeImageView'");
  }

  @Override
  public void unbind() {
    SlidePlayPhotoLabelPresenter.SlidePlayLikesPresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLikeCountView = null;
    target.mLikeImageView = null;
  }
}
