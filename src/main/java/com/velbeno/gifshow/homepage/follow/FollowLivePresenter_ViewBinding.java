/*
 * Binds the extra info panel and the sticky video text view into a FollowLivePresenter, which
 * needs both when it binds and after each load. unbind() nulls both fields, and a second unbind()
 * throws.
 */
package com.velbeno.gifshow.homepage.follow;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class FollowLivePresenter_ViewBinding implements Unbinder {
  private FollowLivePresenter target;

  public FollowLivePresenter_ViewBinding(FollowLivePresenter target, View source) {
    this.target = target;

    target.mExtraPanel = Utils.findRequiredView(source, R.id.extra_info_panel, "field 'mExtraPanel'");
    target.mStickyView = Utils.findRequiredView(source, R.id.video_text_sticky, "field 'mStickyView'");
  }

  @Override
  public void unbind() {
    FollowLivePresenter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExtraPanel = null;
    target.mStickyView = null;
  }
}
