/*
 * Binds the avatar, name and coin text views of the luck item row by resource id, casting each to
 * its field's class. unbind nulls all three, and it may run only once per binding.
 */
package com.velbeno.plugin.redpacket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class SnatchRedPacketLuckItemView_ViewBinding implements Unbinder {
  private SnatchRedPacketLuckItemView target;

  public SnatchRedPacketLuckItemView_ViewBinding(SnatchRedPacketLuckItemView target, View source) {
    this.target = target;

    // Construction throws if any of the three ids is missing from source or has the wrong view
    // class.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", KwaiImageView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", TextView.class);
    target.kwaiCoinView = Utils.findRequiredViewAsType(source, R.id.kwai_coin_view, "field 'kwaiCoinView'", TextView.class);
  }

  @Override
  public void unbind() {
    SnatchRedPacketLuckItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.nameView = null;
    target.kwaiCoinView = null;
  }
}
