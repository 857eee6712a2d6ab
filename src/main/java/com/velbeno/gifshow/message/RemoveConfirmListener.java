/*
 * Handles the confirm dialog for removing a message. When the chosen item id equals R.string.ok,
 * it asks the IM SDK to remove the message, and MessageFragmentRemoveCallback then updates the
 * list or shows a toast. Any other choice does nothing.
 */
package com.velbeno.gifshow.message;

import android.content.DialogInterface;

import com.kwai.android.gzone.R;
import com.kwai.imsdk.KwaiIMManager;
import com.kwai.imsdk.message.BaseMessage;

final class RemoveConfirmListener
  implements DialogInterface.OnClickListener
{
  private final MessageFragment fragment;
  private final BaseMessage message;
  
  RemoveConfirmListener(MessageFragment fragment, BaseMessage message)
  {
    this.fragment = fragment;
    this.message = message;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (which == R.string.ok) {
      KwaiIMManager.getInstance();
      KwaiIMManager.removeMessage(message, new MessageFragmentRemoveCallback(fragment, message));
    }
  }
}
