/*
 * Attaches the comment-count presenter to its layout: the constructor stores comment_count_view as
 * a TextView and comment_icon as a plain View on the presenter, and unbind clears both fields and
 * the target.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SlidePlayPhotoLabelPresenter$SlidePlayCommentsNumPresenter_ViewBinding implements Unbinder {
  private SlidePlayPhotoLabelPresenter.SlidePlayCommentsNumPresenter target;

  public SlidePlayPhotoLabelPresenter$SlidePlayCommentsNumPresenter_ViewBinding(SlidePlayPhotoLabelPresenter.SlidePlayCommentsNumPresenter target,
      View source) {
    this.target = target;

    target.mCommentsView = Utils.findRequiredViewAsType(source, R.id.comment_count_view, "field 'mCommentsView'", TextView.class);
    // The icon is looked up as a plain View with no type check, matching the View type of the
    // field.
    target.mCommentIcon = Utils.findRequiredView(source, R.id.comment_icon, "field 'mCommentIcon'");
  }

  @Override
  public void unbind() {
    SlidePlayPhotoLabelPresenter.SlidePlayCommentsNumPresenter target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentsView = null;
    target.mCommentIcon = null;
  }
}
