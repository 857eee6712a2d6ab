/*
 * Binds the float menu view to its layout: the constructor looks up twelve child views by id in
 * the source view and assigns them to the target's fields. Four of them, the home, message,
 * privacy and red packet buttons, get debounced click listeners that call the matching target
 * method. Those clicked views are kept in their own fields so unbind can detach the listeners
 * after it has cleared every target field.
 */
package com.kwai.livepartner.live.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LivePartnerFloatMenuView_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is caught.
   */
  private LivePartnerFloatMenuView target;

  private View viewMessageBtn;

  private View viewRedPacketBtn;

  private View viewPrivacyBtn;

  private View viewHomeBtn;

  public LivePartnerFloatMenuView_ViewBinding(LivePartnerFloatMenuView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the field when the id is missing
    // from the layout, and the typed lookups also throw when the view has a different class.
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.live_partner_status_tv, "field 'mStatus'", TextView.class);
    target.mCollapseBtn = Utils.findRequiredViewAsType(source, R.id.live_partner_collapse_btn, "field 'mCollapseBtn'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.live_partner_home_btn, "field 'mHome' and method 'gotoLiveActivity'");
    target.mHome = Utils.castView(view, R.id.live_partner_home_btn, "field 'mHome'", Button.class);
    viewHomeBtn = view;
    // Debounced: after one click is handled, further clicks on any debounced listener are dropped
    // until the main thread runs the posted re-enable, which stops a double tap from opening the
    // live screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoLiveActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_partner_message_btn, "field 'mMessage' and method 'toggleMessageList'");
    target.mMessage = Utils.castView(view, R.id.live_partner_message_btn, "field 'mMessage'", Button.class);
    viewMessageBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleMessageList();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_partner_privacy_btn, "field 'mPrivacy' and method 'togglePrivacyMode'");
    target.mPrivacy = Utils.castView(view, R.id.live_partner_privacy_btn, "field 'mPrivacy'", Button.class);
    viewPrivacyBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.togglePrivacyMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_partner_red_packet_btn, "field 'mRedPacket' and method 'shareLive'");
    target.mRedPacket = Utils.castView(view, R.id.live_partner_red_packet_btn, "field 'mRedPacket'", Button.class);
    viewRedPacketBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareLive();
      }
    });
    // These six are bound as plain fields; no click handling is attached to them here.
    target.mGiftSpeech = Utils.findRequiredViewAsType(source, R.id.live_partner_speech_btn, "field 'mGiftSpeech'", Button.class);
    target.mNotice = Utils.findRequiredViewAsType(source, R.id.live_partner_notice_btn, "field 'mNotice'", Button.class);
    target.mClose = Utils.findRequiredViewAsType(source, R.id.live_partner_close_btn, "field 'mClose'", Button.class);
    target.mVideoClips = Utils.findRequiredViewAsType(source, R.id.live_partner_video_clips_btn, "field 'mVideoClips'", Button.class);
    target.mMicrophone = Utils.findRequiredViewAsType(source, R.id.live_partner_microphone_btn, "field 'mMicrophone'", Button.class);
    target.mNotifyFans = Utils.findRequiredViewAsType(source, R.id.live_partner_live_notify_fans_btn, "field 'mNotifyFans'", NotifyFansButton.class);
  }

  @Override
  public void unbind() {
    LivePartnerFloatMenuView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind fail at the check above.
    this.target = null;

    target.mStatus = null;
    target.mCollapseBtn = null;
    target.mHome = null;
    target.mMessage = null;
    target.mPrivacy = null;
    target.mRedPacket = null;
    target.mGiftSpeech = null;
    target.mNotice = null;
    target.mClose = null;
    target.mVideoClips = null;
    target.mMicrophone = null;
    target.mNotifyFans = null;

    // Listeners are removed through the stored views, not through the target fields, which were
    // already set to null.
    viewHomeBtn.setOnClickListener(null);
    viewHomeBtn = null;
    viewMessageBtn.setOnClickListener(null);
    viewMessageBtn = null;
    viewPrivacyBtn.setOnClickListener(null);
    viewPrivacyBtn = null;
    viewRedPacketBtn.setOnClickListener(null);
    viewRedPacketBtn = null;
  }
}
