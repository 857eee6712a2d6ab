/*
 * Writes the views of LivePartnerPushClosedFragment's layout into its twelve annotated fields by
 * resource id, and unbind clears them again. Unlike the profile binding, it attaches no listeners;
 * the fragment sets its own click and switch listeners after binding. Every lookup is required, so
 * the portrait and the horizontal layout must both contain all twelve ids.
 */
package com.kwai.livepartner.live.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.widget.BlurBackgroundView;

public class LivePartnerPushClosedFragment_ViewBinding implements Unbinder {
  private LivePartnerPushClosedFragment target;

  public LivePartnerPushClosedFragment_ViewBinding(LivePartnerPushClosedFragment target,
      View source) {
    this.target = target;

    target.mLikeCountView = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'mLikeCountView'", TextView.class);
    target.mAudienceCountView = Utils.findRequiredViewAsType(source, R.id.audience_count, "field 'mAudienceCountView'", TextView.class);
    target.mLiveDurationView = Utils.findRequiredViewAsType(source, R.id.live_duration, "field 'mLiveDurationView'", TextView.class);
    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.close, "field 'mCloseButton'", ImageButton.class);
    target.mBlurView = Utils.findRequiredViewAsType(source, R.id.blur_view, "field 'mBlurView'", BlurBackgroundView.class);
    target.mYellowDiamondCount = Utils.findRequiredViewAsType(source, R.id.yellow_diamond_count, "field 'mYellowDiamondCount'", TextView.class);
    target.mGiftCount = Utils.findRequiredViewAsType(source, R.id.gift_count, "field 'mGiftCount'", TextView.class);
    target.mSendRedPacketCount = Utils.findRequiredViewAsType(source, R.id.send_red_packet_count, "field 'mSendRedPacketCount'", TextView.class);
    target.mKshellCount = Utils.findRequiredViewAsType(source, R.id.kshell_count, "field 'mKshellCount'", TextView.class);
    target.mKshellWrapper = Utils.findRequiredView(source, R.id.kshell_wrapper, "field 'mKshellWrapper'");
    target.mPlaybackView = Utils.findRequiredView(source, R.id.live_look_back, "field 'mPlaybackView'");
    target.mPlaybackSwitch = Utils.findRequiredViewAsType(source, R.id.live_look_back_switch, "field 'mPlaybackSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    LivePartnerPushClosedFragment target = this.target;
    // A second unbind finds the target already cleared and throws, so each binding may be unbound
    // at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fragment's fields are cleared; the listeners the fragment set on these views are
    // left in place.
    target.mLikeCountView = null;
    target.mAudienceCountView = null;
    target.mLiveDurationView = null;
    target.mCloseButton = null;
    target.mBlurView = null;
    target.mYellowDiamondCount = null;
    target.mGiftCount = null;
    target.mSendRedPacketCount = null;
    target.mKshellCount = null;
    target.mKshellWrapper = null;
    target.mPlaybackView = null;
    target.mPlaybackSwitch = null;
  }
}
