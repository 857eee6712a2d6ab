/*
 * Shows the message history of a single conversation in a paged recycler list. MessageListSource
 * supplies the pages, MessageAdapter draws them, and MessageLongClickListener offers removal on a
 * long press. When the view is created, the fragment resolves user info for a fixed id from
 * memory, then from the disk cache, then from the network. After the first page loads, it hands
 * that info to the adapter and clears the conversation's unread count, clearing the new-message
 * badge on success. Showing the page while the badge count is positive reloads from the start.
 */
package com.velbeno.gifshow.message;

import android.os.Bundle;
import android.view.View;

import com.kwai.android.gzone.R;
import com.kwai.imsdk.BooleanCallback;
import com.kwai.imsdk.BooleanResultConsumer;
import com.kwai.imsdk.ClearUnreadCallable;
import com.kwai.imsdk.ConversationInfo;
import com.kwai.imsdk.KwaiIMManager;
import com.kwai.imsdk.internal.SdkErrorConsumer;
import com.kwai.imsdk.internal.util.ThreadSchedulers;
import com.kwai.imsdk.message.BaseMessage;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.core.CacheManager;
import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.message.user.UserInfoCache;
import com.velbeno.gifshow.message.user.UserInfoLoadCallback;
import com.velbeno.gifshow.notify.NotifyManager;
import com.velbeno.gifshow.notify.NotifyType;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.reminder.ReminderEmptyPresenter;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;

import io.reactivex.Observable;

public class MessageFragment
  extends BaseRecyclerListFragment<BaseMessage>
{
  /**
   * One listener is shared by every row; a long press on a row opens the remove menu through it.
   */
  private MessageCallback itemLongClickListener = new MessageLongClickListener(this);
  /**
   * Set in onViewCreated and replaced by UserInfoCallback when the network lookup returns; it may
   * be a placeholder that holds only the id.
   */
  UserSimpleInfo userInfo;
  
  @Override
  public final PagedList createDataSource()
  {
    return new MessageListSource();
  }
  
  @Override
  public final RecyclerAdapter<BaseMessage> createModelAdapter()
  {
    return new MessageAdapter(itemLongClickListener);
  }
  
  @Override
  public final RecyclerLoadListener createPageList()
  {
    return new ReminderEmptyPresenter(this, R.string.tip_empty_message, R.string.tip_empty_message);
  }
  
  @Override
  public final void refresh()
  {
    ((MessageListSource) dataSource).lastMessage = null;
    // lastMessage is cleared first so the next fetch has no anchor message and loads again from
    // the start instead of continuing after the last loaded one.
    super.refresh();
  }
  
  @Override
  public final int getPageCategory()
  {
    return 6;
  }
  
  @Override
  public final int getPageId()
  {
    return 30115;
  }
  
  @Override
  public final void onLoadSuccess(boolean firstPage, boolean fromCache)
  {
    // Only the first page does this, so loading further pages does not repeat the unread clearing.
    if (firstPage)
    {
      ((MessageAdapter) modelAdapter).userInfo = userInfo;
      KwaiIMManager imManager = KwaiIMManager.getInstance();
      // This is null when the conversation lookup found nothing; it is passed to the callable as
      // is.
      ConversationInfo conversation = ((MessageListSource) dataSource).conversation;
      BooleanCallback callback = new BooleanCallback()
      {
        // A failure leaves the badge as it is.
        @Override
        public final void onFailure()
        {
        }
        
        @Override
        public final void onSuccess()
        {
          NotifyManager.getInstance().clearBadge(NotifyType.NEW_MESSAGE);
        }
      };
      // The clear call runs on the IO thread and its result arrives on the main thread, where the
      // callback updates the badge.
      Observable.fromCallable(new ClearUnreadCallable(imManager, conversation))
          .subscribeOn(ThreadSchedulers.IO_THREAD)
          .observeOn(ThreadSchedulers.MAIN_THREAD)
          .subscribe(new BooleanResultConsumer(imManager, callback), new SdkErrorConsumer(callback));
    }
  }
  
  @Override
  public final void onPageShow()
  {
    super.onPageShow();
    // A positive badge count means new messages arrived, so the list reloads from the start.
    if (NotifyManager.getInstance().getCount(NotifyType.NEW_MESSAGE) > 0) {
      refresh();
    }
  }
  
  @Override
  public final void onRefresh()
  {
    refresh();
  }
  
  @Override
  public final void onViewCreated(View view, Bundle bundle)
  {
    super.onViewCreated(view, bundle);
    UserInfoCache userInfoCache = UserInfoCache.getInstance();
    UserInfoCallback userInfoCallback = new UserInfoCallback(this);
    // The lookup order is the in-memory map, then the disk cache, then a network request, each
    // tried only when the previous one gave null.
    UserSimpleInfo info = userInfoCache.userInfos.get("40300063");
    if (info == null)
    {
      info = (UserSimpleInfo) CacheManager.getInstance().get(UserInfoCache.cacheKey("40300063"), UserSimpleInfo.class);
      if (info != null) {
        // Stored under info.mId, the id held in the cached object, so later lookups hit the
        // in-memory map.
        userInfoCache.userInfos.put(info.mId, info);
      }
      if (info == null)
      {
        // A placeholder with only the id is used at once; UserInfoLoadCallback later passes the
        // loaded users to UserInfoCallback, which replaces it.
        info = new UserSimpleInfo("40300063");
        if (!StringUtils.isEmpty((CharSequence) "40300063")) {
          GifshowApplication.getApiService().getUsersProfileBatch("40300063").map(new ResponseMapper<>())
              .subscribe(new UserInfoLoadCallback(userInfoCache, userInfoCallback), new ErrorDialogConsumer());
        }
      }
    }
    userInfo = info;
  }
  
  @Override
  public final RecyclerLoadListener getPageList2()
  {
    return super.getPageList2();
  }
}
