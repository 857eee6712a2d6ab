/*
 * Receives the conversation lookup result for a MessageListSource and relays it to the page
 * emitter. A non-empty list stores its first conversation on the source and goes on to fetch
 * messages into the same emitter, and an empty list ends the load with an empty page.
 */
package com.velbeno.gifshow.message;

import com.kwai.imsdk.ConversationInfo;
import com.kwai.imsdk.ValueCallback;
import com.velbeno.utility.CollectionUtils;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

final class ConversationLoadCallback
  implements ValueCallback
{
  final ObservableEmitter emitter;
  final MessageListSource source;
  
  ConversationLoadCallback(MessageListSource source, ObservableEmitter emitter)
  {
    this.source = source;
    this.emitter = emitter;
  }
  
  @Override
  public final void onFailure()
  {
    // The error carries no cause or message, so subscribers only learn that the lookup failed.
    emitter.onError(new Throwable());
  }
  
  @Override
  public final void onValue(Object value)
  {
    List list = (List) value;
    if (!CollectionUtils.isEmpty(list))
    {
      source.conversation = ((ConversationInfo) list.get(0));
      source.fetchMessages(emitter);
      return;
    }
    // No conversation gives an empty page with hasMore false, so paging stops there.
    emitter.onNext(new MessageResponse(new ArrayList<>(), false));
  }
}
