/*
 * Binds the luck footer row's single message text view by resource id from the source view,
 * casting it to TextView, and nulls it again in unbind.
 */
package com.velbeno.plugin.redpacket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class SnatchRedPacketLuckFooterItemView_ViewBinding implements Unbinder {
  private SnatchRedPacketLuckFooterItemView target;

  public SnatchRedPacketLuckFooterItemView_ViewBinding(SnatchRedPacketLuckFooterItemView target,
      View source) {
    this.target = target;

    target.messageView = Utils.findRequiredViewAsType(source, R.id.footer_message_view, "field 'messageView'", TextView.class);
  }

  @Override
  public void unbind() {
    SnatchRedPacketLuckFooterItemView target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageView = null;
  }
}
