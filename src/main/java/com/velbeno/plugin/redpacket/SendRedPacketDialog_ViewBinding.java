/*
 * Fills the eleven view fields of SendRedPacketDialog by resource id from a source view, and nulls
 * them all in unbind. The dialog constructor uses these fields right after binding. Its grades
 * callback checks firstCoinSelectItemView for null, which becomes true after unbind.
 */
package com.velbeno.plugin.redpacket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.LoadingView;

public class SendRedPacketDialog_ViewBinding implements Unbinder {
  private SendRedPacketDialog target;

  public SendRedPacketDialog_ViewBinding(SendRedPacketDialog target, View source) {
    this.target = target;

    // A missing id makes construction throw, so the layout must contain all eleven views. The
    // AsType lookups also throw if a view's class differs from the field's.
    target.contentView = Utils.findRequiredView(source, R.id.dialog_content_layout, "field 'contentView'");
    target.closeView = Utils.findRequiredView(source, R.id.close_view, "field 'closeView'");
    target.titleNameView = Utils.findRequiredViewAsType(source, R.id.title_name_view, "field 'titleNameView'", TextView.class);
    target.appendMessageView = Utils.findRequiredViewAsType(source, R.id.append_message_view, "field 'appendMessageView'", TextView.class);
    target.firstCoinSelectItemView = Utils.findRequiredViewAsType(source, R.id.first_coin_select_item_view, "field 'firstCoinSelectItemView'", SendPacketCoinSelectItemView.class);
    target.secondCoinSelectItemView = Utils.findRequiredViewAsType(source, R.id.second_coin_select_item_view, "field 'secondCoinSelectItemView'", SendPacketCoinSelectItemView.class);
    target.thirdCoinSelectItemView = Utils.findRequiredViewAsType(source, R.id.third_coin_select_item_view, "field 'thirdCoinSelectItemView'", SendPacketCoinSelectItemView.class);
    target.sendMessageView = Utils.findRequiredViewAsType(source, R.id.send_message_view, "field 'sendMessageView'", TextView.class);
    target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
    target.loadingLayout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LoadingView.class);
  }

  @Override
  public void unbind() {
    SendRedPacketDialog target = this.target;
    // target is nulled first, so a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, anything that reads the dialog's view fields gets null.
    target.contentView = null;
    target.closeView = null;
    target.titleNameView = null;
    target.appendMessageView = null;
    target.firstCoinSelectItemView = null;
    target.secondCoinSelectItemView = null;
    target.thirdCoinSelectItemView = null;
    target.sendMessageView = null;
    target.confirmBtn = null;
    target.loadingLayout = null;
    target.loadingView = null;
  }
}
