/*
 * Carries one page of messages and whether more can be loaded, as the page type that
 * MessageListSource consumes. The list is stored as given, and it can be null when the SDK has no
 * loaded messages.
 */
package com.velbeno.gifshow.message;

import com.kwai.imsdk.message.BaseMessage;
import com.velbeno.gifshow.retrofit.page.PageResponse;

import java.io.Serializable;
import java.util.List;

public class MessageResponse
  implements PageResponse<BaseMessage>, Serializable
{
  private static final long serialVersionUID = -7079521724694744341L;
  private final boolean mHasMore;
  private final List<BaseMessage> mMessageList;
  
  public MessageResponse(List<BaseMessage> messageList, boolean hasMore)
  {
    mMessageList = messageList;
    mHasMore = hasMore;
  }
  
  @Override
  public List<BaseMessage> getItems()
  {
    return mMessageList;
  }
  
  @Override
  public boolean hasMore()
  {
    return mHasMore;
  }
}
