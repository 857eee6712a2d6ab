/*
 * Binds the three views a DetailPlayLiveTipPresenter uses: the avatar, the live tip ring and the
 * live tip text. Each one is looked up as a required view in the source hierarchy. unbind clears
 * all three fields and refuses to run a second time.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class DetailPlayLiveTipPresenter_ViewBinding implements Unbinder {
  private DetailPlayLiveTipPresenter target;

  public DetailPlayLiveTipPresenter_ViewBinding(DetailPlayLiveTipPresenter target, View source) {
    this.target = target;

    target.mAvatarView = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatarView'");
    target.mLiveTipRing = Utils.findRequiredView(source, R.id.live_tip_ring, "field 'mLiveTipRing'");
    target.mLiveTipText = Utils.findRequiredView(source, R.id.live_tip_text, "field 'mLiveTipText'");
  }

  @Override
  public void unbind() {
    DetailPlayLiveTipPresenter target = this.target;
    // Unbinding twice throws, because the first call drops the target reference before it clears
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
    target.mLiveTipRing = null;
    target.mLiveTipText = null;
  }
}
