/*
 * Binds the pre-snatch dialog's view fields to views found by id inside a source view, and clears
 * them again on unbind. The constructor stores the target and fills each field. Required lookups
 * use Butter Knife's Utils, which throws when the id is missing or the view has the wrong type,
 * and the quoted field name goes into that error message. unbind() may run only once per binding:
 * it drops the target first and then nulls every field.
 */
package com.velbeno.plugin.redpacket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class PreSnatchRedPacketDialog_ViewBinding implements Unbinder {
  private PreSnatchRedPacketDialog target;

  public PreSnatchRedPacketDialog_ViewBinding(PreSnatchRedPacketDialog target, View source) {
    this.target = target;

    target.mCloseView = Utils.findRequiredView(source, R.id.close_view, "field 'mCloseView'");
    target.mContentView = Utils.findRequiredView(source, R.id.dialog_content_layout, "field 'mContentView'");
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", KwaiImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'mNameView'", TextView.class);
    target.mCoinNumView = Utils.findRequiredViewAsType(source, R.id.coin_num_view, "field 'mCoinNumView'", TextView.class);
    target.mCoinNumSuffixView = Utils.findRequiredViewAsType(source, R.id.coin_num_suffix, "field 'mCoinNumSuffixView'", TextView.class);
    target.mPreSnatchStateView = Utils.findRequiredViewAsType(source, R.id.pre_snatch_state_view, "field 'mPreSnatchStateView'", PreSnatchRedPacketStateView.class);
    target.mLivePreSnatchBottomTextView = Utils.findRequiredViewAsType(source, R.id.live_pre_snatch_bottom_text_view, "field 'mLivePreSnatchBottomTextView'", TextView.class);
    target.mLivePreSnatchBottomTextLayout = Utils.findRequiredView(source, R.id.live_pre_snatch_bottom_text_layout, "field 'mLivePreSnatchBottomTextLayout'");
    target.mLivePreSnatchTipTextView = Utils.findRequiredViewAsType(source, R.id.live_pre_snatch_bottom_tip_text_view, "field 'mLivePreSnatchTipTextView'", TextView.class);
    // This is the only optional lookup, so mFollowTextView is null when the inflated layout has no
    // follow view, and dialog code must check it before use.
    target.mFollowTextView = Utils.findOptionalViewAsType(source, R.id.live_red_packet_pre_snatch_follow_view, "field 'mFollowTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PreSnatchRedPacketDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before nulling the fields means a second unbind() sees null and
    // throws instead of running twice.
    this.target = null;

    target.mCloseView = null;
    target.mContentView = null;
    target.mAvatarView = null;
    target.mNameView = null;
    target.mCoinNumView = null;
    target.mCoinNumSuffixView = null;
    target.mPreSnatchStateView = null;
    target.mLivePreSnatchBottomTextView = null;
    target.mLivePreSnatchBottomTextLayout = null;
    target.mLivePreSnatchTipTextView = null;
    target.mFollowTextView = null;
  }
}
