/*
 * Assigns the tab strip's five views to PhotoSlidingTabPresenter by resource id, checking that the
 * two labels are TextViews, and nulls them on unbind. Every lookup is required, so a layout
 * missing any of these ids fails at bind time with an exception from ButterKnife.
 */
package com.velbeno.gifshow.detail.presenter.noneslide;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class PhotoSlidingTabPresenter_ViewBinding implements Unbinder {
  private PhotoSlidingTabPresenter target;

  public PhotoSlidingTabPresenter_ViewBinding(PhotoSlidingTabPresenter target, View source) {
    this.target = target;

    target.mView = Utils.findRequiredView(source, R.id.sliding_layout, "field 'mView'");
    target.mAppsDividerLabel = Utils.findRequiredView(source, R.id.apps_divider, "field 'mAppsDividerLabel'");
    target.mCommentsDividerLabel = Utils.findRequiredView(source, R.id.comments_divider, "field 'mCommentsDividerLabel'");
    target.mCommentsLabel = Utils.findRequiredViewAsType(source, R.id.comments_label, "field 'mCommentsLabel'", TextView.class);
    target.mAppsLabel = Utils.findRequiredViewAsType(source, R.id.apps_label, "field 'mAppsLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoSlidingTabPresenter target = this.target;
    // A second unbind throws IllegalStateException because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
    target.mAppsDividerLabel = null;
    target.mCommentsDividerLabel = null;
    target.mCommentsLabel = null;
    target.mAppsLabel = null;
  }
}
