/*
 * Looks up seven views under a source view by id and stores them, typed, into a
 * PhotoToolbarPresenter's fields; unbind reverses this by nulling those fields and forgetting the
 * presenter.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class PhotoToolbarPresenter_ViewBinding implements Unbinder {
  private PhotoToolbarPresenter target;

  public PhotoToolbarPresenter_ViewBinding(PhotoToolbarPresenter target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id has no view under source or the view is not of the
    // given class, so a layout missing any of these ids fails here rather than later in onBind.
    target.mView = Utils.findRequiredViewAsType(source, R.id.action, "field 'mView'", ViewGroup.class);
    target.mFollowBtn = Utils.findRequiredViewAsType(source, R.id.follow_button, "field 'mFollowBtn'", ImageView.class);
    target.mLikeBtn = Utils.findRequiredViewAsType(source, R.id.like_button, "field 'mLikeBtn'", ImageView.class);
    target.mLikeHelpView = Utils.findRequiredViewAsType(source, R.id.iv_like_help, "field 'mLikeHelpView'", ImageView.class);
    target.mMoreBtn = Utils.findRequiredViewAsType(source, R.id.more_button, "field 'mMoreBtn'", ImageView.class);
    target.mForwardBtn = Utils.findRequiredViewAsType(source, R.id.forward_button, "field 'mForwardBtn'", ImageView.class);
    target.mDownloadBtn = Utils.findRequiredViewAsType(source, R.id.download_button, "field 'mDownloadBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoToolbarPresenter target = this.target;
    // The presenter reference is cleared before its fields, and a second call throws, so each
    // binding can be undone only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mView = null;
    target.mFollowBtn = null;
    target.mLikeBtn = null;
    target.mLikeHelpView = null;
    target.mMoreBtn = null;
    target.mForwardBtn = null;
    target.mDownloadBtn = null;
  }
}
