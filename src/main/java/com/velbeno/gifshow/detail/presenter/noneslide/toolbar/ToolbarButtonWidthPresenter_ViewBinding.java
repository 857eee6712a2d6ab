/*
 * Binds the seven toolbar views that the width presenter reads and resizes. Each lookup is
 * required, so a layout missing any of these ids fails here at construction rather than later in
 * onBind.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class ToolbarButtonWidthPresenter_ViewBinding implements Unbinder {
  private ToolbarButtonWidthPresenter target;

  public ToolbarButtonWidthPresenter_ViewBinding(ToolbarButtonWidthPresenter target, View source) {
    this.target = target;

    target.mBackButtonView = Utils.findRequiredView(source, R.id.back_btn, "field 'mBackButtonView'");
    target.mLikeLayoutView = Utils.findRequiredView(source, R.id.like_layout, "field 'mLikeLayoutView'");
    target.mLikeButtonView = Utils.findRequiredView(source, R.id.like_button, "field 'mLikeButtonView'");
    target.mLikeHelpView = Utils.findRequiredView(source, R.id.iv_like_help, "field 'mLikeHelpView'");
    target.mMoreButtonView = Utils.findRequiredView(source, R.id.more_button, "field 'mMoreButtonView'");
    target.mForwardButtonView = Utils.findRequiredView(source, R.id.forward_button, "field 'mForwardButtonView'");
    target.mDownloadButtonView = Utils.findRequiredView(source, R.id.download_button, "field 'mDownloadButtonView'");
  }

  @Override
  public void unbind() {
    ToolbarButtonWidthPresenter target = this.target;
    // A second unbind throws because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seven view references are dropped so the presenter keeps no hold on the layout after
    // unbinding.
    target.mBackButtonView = null;
    target.mLikeLayoutView = null;
    target.mLikeButtonView = null;
    target.mLikeHelpView = null;
    target.mMoreButtonView = null;
    target.mForwardButtonView = null;
    target.mDownloadButtonView = null;
  }
}
