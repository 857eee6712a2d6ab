/*
 * Reports the outcome of removing one message through the IM SDK. Success removes that same
 * message object from the fragment's page list, and failure shows a toast while the list stays
 * unchanged.
 */
package com.velbeno.gifshow.message;

import com.kwai.android.gzone.R;
import com.kwai.imsdk.BooleanCallback;
import com.kwai.imsdk.message.BaseMessage;
import com.velbeno.gifshow.util.ToastUtil;

final class MessageFragmentRemoveCallback
  implements BooleanCallback
{
  final MessageFragment fragment;
  final BaseMessage message;
  
  MessageFragmentRemoveCallback(MessageFragment fragment, BaseMessage message)
  {
    this.fragment = fragment;
    this.message = message;
  }
  
  @Override
  public final void onFailure()
  {
    ToastUtil.alert(R.string.remove_fail, new Object[0]);
  }
  
  @Override
  public final void onSuccess()
  {
    fragment.getPageList().remove(message);
  }
}
