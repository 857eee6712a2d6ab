/*
 * Starts one page load when the page observable is subscribed. Without a stored conversation, it
 * looks up conversations for a fixed target id on the IO thread, and ConversationLoadCallback
 * stores the first match and fetches messages. Once a conversation is known, it goes straight to
 * fetchMessages. Both paths emit into the same emitter.
 */
package com.velbeno.gifshow.message;

import com.kwai.imsdk.GetConversationsCallable;
import com.kwai.imsdk.KwaiIMManager;
import com.kwai.imsdk.ListResultConsumer;
import com.kwai.imsdk.internal.InstanceErrorConsumer;
import com.kwai.imsdk.internal.util.ThreadSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashSet;
import java.util.Set;

final class MessageListSubscriber
  implements ObservableOnSubscribe<MessageResponse>
{
  private final MessageListSource source;
  
  MessageListSubscriber(MessageListSource source)
  {
    this.source = source;
  }
  
  @Override
  public final void subscribe(ObservableEmitter<MessageResponse> emitter)
  {
    MessageListSource listSource = source;
    if (listSource.conversation == null)
    {
      // The set holds the single target id whose conversation is wanted.
      Set targetIds = new HashSet<>();
      targetIds.add("40300063");
      KwaiIMManager imManager = KwaiIMManager.getInstance();
      int offset = listSource.offset;
      ConversationLoadCallback callback = new ConversationLoadCallback(listSource, emitter);
      Observable.fromCallable(new GetConversationsCallable(imManager, targetIds, offset))
          .subscribeOn(ThreadSchedulers.IO_THREAD)
          .observeOn(ThreadSchedulers.MAIN_THREAD)
          .subscribe(new ListResultConsumer(imManager, callback), new InstanceErrorConsumer(callback));
      // Returning here keeps the fetch from running before the conversation is known; the callback
      // continues the chain.
      return;
    }
    listSource.fetchMessages(emitter);
  }
}
