/*
 * Fills and clears the four view fields of SendPacketCoinSelectItemView. The constructor looks
 * each child up by resource id inside the given source view, and unbind sets them all back to null
 * so the item drops its references.
 */
package com.velbeno.plugin.redpacket;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.SizeAdjustableTextView;

public class SendPacketCoinSelectItemView_ViewBinding implements Unbinder {
  private SendPacketCoinSelectItemView target;

  public SendPacketCoinSelectItemView_ViewBinding(SendPacketCoinSelectItemView target,
      View source) {
    this.target = target;

    // Each findRequired call throws if the id is absent from source. The AsType variants also cast
    // the view to the field's class and throw on a mismatch.
    target.mSelectedLineBackgroundView = Utils.findRequiredView(source, R.id.selected_line_background_view, "field 'mSelectedLineBackgroundView'");
    target.mCoinNumView = Utils.findRequiredViewAsType(source, R.id.coin_num_view, "field 'mCoinNumView'", SizeAdjustableTextView.class);
    target.mCoinNumSuffix = Utils.findRequiredViewAsType(source, R.id.coin_num_suffix, "field 'mCoinNumSuffix'", TextView.class);
    target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'mItemLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SendPacketCoinSelectItemView target = this.target;
    // A binding can be cleared only once. target is nulled before the fields, so a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectedLineBackgroundView = null;
    target.mCoinNumView = null;
    target.mCoinNumSuffix = null;
    target.mItemLayout = null;
  }
}
