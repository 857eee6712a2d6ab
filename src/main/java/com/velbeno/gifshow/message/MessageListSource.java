package com.velbeno.gifshow.message;

import com.kwai.async.AsyncSchedulers;
import com.kwai.imsdk.ConversationInfo;
import com.kwai.imsdk.KwaiIMManager;
import com.kwai.imsdk.LoadMessagesCallback;
import com.kwai.imsdk.internal.util.ThreadSchedulers;
import com.kwai.imsdk.message.BaseMessage;
import com.velbeno.gifshow.retrofit.page.Page2;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.List;

public final class MessageListSource
  extends PagedListPresenter
{
  ConversationInfo conversation;
  BaseMessage lastMessage;
  int offset = 0;
  
  @Override
  protected final void appendPage(Page2 page, List list)
  {
    fillItems((MessageResponse) page, list);
  }
  
  @Override
  protected final void appendPage(Object page, List list)
  {
    fillItems((MessageResponse) page, list);
  }
  
  @Override
  protected final Observable<MessageResponse> createPageFlowable()
  {
    return Observable.create(new MessageListSubscriber(this)).subscribeOn(AsyncSchedulers.ASYNC)
        .observeOn(AsyncSchedulers.MAIN);
  }
  
  final void fetchMessages(final ObservableEmitter<MessageResponse> emitter)
  {
    KwaiIMManager imManager = KwaiIMManager.getInstance();
    ConversationInfo currentConversation = conversation;
    BaseMessage currentLastMessage = lastMessage;
    LoadMessagesCallback callback = new LoadMessagesCallback()
    {
      @Override
      public final void onFailure()
      {
        emitter.onError(new Throwable());
      }
      
      @Override
      public final void onSuccess(boolean hasMore)
      {
        KwaiIMManager.getInstance();
        List<BaseMessage> messages = KwaiIMManager.getLoadedMessages(MessageListSource.this.conversation);
        if ((messages != null) && (!messages.isEmpty()))
        {
          MessageListSource.this.lastMessage = messages.get(messages.size() - 1);
        }
        emitter.onNext(new MessageResponse(messages, hasMore));
      }
    };
    Observable.fromCallable(new KwaiIMManager.FetchMessagesCallable(imManager, currentConversation, currentLastMessage, 30, true, -1))
        .subscribeOn(ThreadSchedulers.IO_THREAD)
        .observeOn(ThreadSchedulers.MAIN_THREAD)
        .subscribe(new KwaiIMManager.PairResultConsumer(imManager, callback),
            new KwaiIMManager.ErrorResultConsumer(imManager, callback));
  }
  
  private static void fillItems(MessageResponse response, List<BaseMessage> list)
  {
    list.clear();
    list.addAll(response.getItems());
  }
}
