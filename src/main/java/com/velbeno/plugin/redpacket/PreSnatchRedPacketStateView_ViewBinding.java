/*
 * Binds the state view's count-down text, message text, background layout and progress ring by id,
 * and nulls them on unbind. Every lookup is required, so a layout lacking any of these ids makes
 * construction throw. Calling unbind() a second time throws because the target is cleared first.
 */
package com.velbeno.plugin.redpacket;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class PreSnatchRedPacketStateView_ViewBinding implements Unbinder {
  private PreSnatchRedPacketStateView target;

  public PreSnatchRedPacketStateView_ViewBinding(PreSnatchRedPacketStateView target, View source) {
    this.target = target;

    target.mCountDownView = Utils.findRequiredViewAsType(source, R.id.count_down_view, "field 'mCountDownView'", TextView.class);
    target.mMessageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'mMessageView'", TextView.class);
    target.mBackgroundView = Utils.findRequiredViewAsType(source, R.id.background_view, "field 'mBackgroundView'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", RedPacketCircleProgressBar.class);
  }

  @Override
  public void unbind() {
    PreSnatchRedPacketStateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCountDownView = null;
    target.mMessageView = null;
    target.mBackgroundView = null;
    target.mProgressBar = null;
  }
}
