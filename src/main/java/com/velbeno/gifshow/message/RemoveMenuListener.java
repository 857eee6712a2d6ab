/*
 * Handles a choice in the long-press menu. Choosing remove on an attached fragment with a non-null
 * message opens a confirm dialog whose choice goes to RemoveConfirmListener. The dialog opens only
 * when the message's send status is 2 or the network is connected; otherwise a network failure
 * toast appears. Any other choice, a detached fragment or a null message does nothing.
 */
package com.velbeno.gifshow.message;

import android.content.DialogInterface;

import com.kwai.android.gzone.R;
import com.kwai.imsdk.message.BaseMessage;
import com.velbeno.gifshow.util.ListAlertDialogBuilder;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.NetworkUtil;

final class RemoveMenuListener
  implements DialogInterface.OnClickListener
{
  private final MessageFragment fragment;
  private final BaseMessage message;
  
  RemoveMenuListener(MessageFragment fragment, BaseMessage message)
  {
    this.fragment = fragment;
    this.message = message;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    MessageFragment messageFragment = fragment;
    BaseMessage baseMessage = message;
    if (which == R.string.remove)
    {
      if (!messageFragment.isAdded()) {
        return;
      }
      if (baseMessage != null)
      {
        // Status 2 skips the network check, so such messages reach the confirm dialog even
        // offline.
        if ((2 == baseMessage.getSendStatus()) || (NetworkUtil.isNetworkConnected(messageFragment.getContext())))
        {
          ListAlertDialogBuilder builder = new ListAlertDialogBuilder(messageFragment.getActivity());
          builder.setTitle(R.string.remove_message_prompt);
          builder.cancelVisible = true;
          builder.addItem(new ListAlertDialogBuilder.Item(R.string.ok, R.color.list_item_red));
          builder.clickListener = new RemoveConfirmListener(messageFragment, baseMessage);
          builder.show();
          return;
        }
        ToastUtil.alert(R.string.network_failed_tip, new Object[0]);
        return;
      }
    }
  }
}
