/*
 * Handles a long press on a message row by offering a remove menu. The menu appears only when the
 * fragment is attached, the message is non-null and its send status is 3; any other status shows
 * nothing. The chosen entry is handled by RemoveMenuListener.
 */
package com.velbeno.gifshow.message;

import com.kwai.android.gzone.R;
import com.kwai.imsdk.message.BaseMessage;
import com.velbeno.gifshow.util.ListAlertDialogBuilder;

final class MessageLongClickListener
  implements MessageCallback
{
  private final MessageFragment fragment;
  
  MessageLongClickListener(MessageFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onMessage(BaseMessage message)
  {
    MessageFragment messageFragment = fragment;
    if ((messageFragment.isAdded()) && (message != null))
    {
      int sendStatus = message.getSendStatus();
      ListAlertDialogBuilder builder = new ListAlertDialogBuilder(messageFragment.getActivity());
      builder.cancelVisible = true;
      int hasItems;
      // Only send status 3 adds the remove entry; without an entry the dialog is never shown.
      if (sendStatus == 3)
      {
        builder.addItem(new ListAlertDialogBuilder.Item(R.string.remove, R.color.list_item_red));
        hasItems = 1;
      }
      else
      {
        hasItems = 0;
      }
      if (hasItems != 0)
      {
        builder.clickListener = new RemoveMenuListener(messageFragment, message);
        builder.show();
      }
    }
  }
}
