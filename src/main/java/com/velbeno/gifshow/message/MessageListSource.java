/*
 * Pages the messages of one conversation for the message list. Each subscription to
 * createPageFlowable runs MessageListSubscriber, which looks up the conversation if none is stored
 * and then calls fetchMessages. fetchMessages asks the SDK for up to 30 messages after
 * lastMessage, moves lastMessage to the end of the loaded list and emits a MessageResponse.
 * appendPage replaces the list contents with the response items instead of adding to them.
 */
package com.velbeno.gifshow.message;

import com.kwai.async.AsyncSchedulers;
import com.kwai.imsdk.ConversationInfo;
import com.kwai.imsdk.KwaiIMManager;
import com.kwai.imsdk.StateCallback;
import com.kwai.imsdk.ErrorResultConsumer;
import com.kwai.imsdk.FetchMessagesCallable;
import com.kwai.imsdk.PairResultConsumer;
import com.kwai.imsdk.internal.util.ThreadSchedulers;
import com.kwai.imsdk.message.BaseMessage;
import com.velbeno.gifshow.retrofit.page.PageResponse;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

public final class MessageListSource
  extends PagedListPresenter
{
  ConversationInfo conversation;
  /**
   * Anchor for the next fetch; null starts from the beginning, and MessageFragment.refresh resets
   * it to null.
   */
  BaseMessage lastMessage;
  /**
   * Passed as the offset of the conversation lookup; nothing shown here changes it from 0.
   */
  int offset = 0;
  
  @Override
  public final void appendPage(PageResponse page, List list)
  {
    fillItems((MessageResponse) page, list);
  }
  
  @Override
  public final void appendPage(Object page, List list)
  {
    fillItems((MessageResponse) page, list);
  }
  
  @Override
  public final Observable<MessageResponse> createPageFlowable()
  {
    return Observable.create(new MessageListSubscriber(this)).subscribeOn(AsyncSchedulers.ASYNC)
        .observeOn(AsyncSchedulers.MAIN);
  }
  
  final void fetchMessages(final ObservableEmitter<MessageResponse> emitter)
  {
    KwaiIMManager imManager = KwaiIMManager.getInstance();
    ConversationInfo currentConversation = conversation;
    BaseMessage currentLastMessage = lastMessage;
    StateCallback callback = new StateCallback()
    {
      @Override
      public final void onFailure()
      {
        emitter.onError(new Throwable());
      }
      
      @Override
      public final void onResult(boolean hasMore)
      {
        KwaiIMManager.getInstance();
        // Reads every message the SDK holds for the conversation, not just this batch; fillItems
        // matches this by replacing the whole list.
        List<BaseMessage> messages = KwaiIMManager.getLoadedMessages(MessageListSource.this.conversation);
        if ((messages != null) && (!messages.isEmpty()))
        {
          // The last element becomes the anchor: with 30 loaded messages, the next fetch starts
          // after the one at index 29.
          MessageListSource.this.lastMessage = messages.get(messages.size() - 1);
        }
        // A null or empty result is still emitted, and lastMessage stays unchanged in that case.
        emitter.onNext(new MessageResponse(messages, hasMore));
      }
    };
    // 30 is the batch size; the conversation and anchor are the values captured above, so later
    // changes to the fields do not affect this call.
    Observable.fromCallable(new FetchMessagesCallable(imManager, currentConversation, currentLastMessage, 30, true, -1))
        .subscribeOn(ThreadSchedulers.IO_THREAD)
        .observeOn(ThreadSchedulers.MAIN_THREAD)
        .subscribe(new PairResultConsumer(imManager, callback),
            new ErrorResultConsumer(imManager, callback));
  }
  
  private static void fillItems(MessageResponse response, List<BaseMessage> list)
  {
    list.clear();
    list.addAll(response.getItems());
  }
}
