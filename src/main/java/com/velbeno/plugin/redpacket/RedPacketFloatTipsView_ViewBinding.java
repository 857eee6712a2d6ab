/*
 * Connects a RedPacketFloatTipsView to the views in its layout. The constructor looks up seven
 * children of source by id and stores them in the tip's fields, checking the avatar, time and
 * timer views against LiveUserView, TextView and RelativeLayout. unbind nulls the same fields and
 * may run only once.
 */
package com.velbeno.plugin.redpacket;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.live.widget.LiveUserView;

public class RedPacketFloatTipsView_ViewBinding implements Unbinder {
  private RedPacketFloatTipsView target;

  public RedPacketFloatTipsView_ViewBinding(RedPacketFloatTipsView target, View source) {
    this.target = target;

    // Butter Knife's findRequiredView throws when source has no view with this id, naming the
    // field in the message.
    target.mContentView = Utils.findRequiredView(source, R.id.background_view_normal, "field 'mContentView'");
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", LiveUserView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'mTimeView'", TextView.class);
    target.mTimerView = Utils.findRequiredViewAsType(source, R.id.timer_view, "field 'mTimerView'", RelativeLayout.class);
    target.mBackgroundView = Utils.findRequiredView(source, R.id.background_view, "field 'mBackgroundView'");
    target.mOpenIconView = Utils.findRequiredView(source, R.id.open_icon_view, "field 'mOpenIconView'");
    target.mLoadingBgView = Utils.findRequiredView(source, R.id.loading_bg_view, "field 'mLoadingBgView'");
  }

  @Override
  public void unbind() {
    RedPacketFloatTipsView target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mAvatarView = null;
    target.mTimeView = null;
    target.mTimerView = null;
    target.mBackgroundView = null;
    target.mOpenIconView = null;
    target.mLoadingBgView = null;
  }
}
