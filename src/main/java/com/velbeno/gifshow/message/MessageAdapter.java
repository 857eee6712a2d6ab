/*
 * Adapts a list of IM messages to recycler rows. Every row uses the same layout, bound by an
 * avatar presenter and a text presenter. Each bind state is wrapped in a UserItem that carries the
 * long-press callback and the user info that MessageFragment copies into userInfo after the first
 * page loads.
 */
package com.velbeno.gifshow.message;

import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.kwai.imsdk.message.BaseMessage;
import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.message.presenter.MessageAvatarPresenter;
import com.velbeno.gifshow.message.presenter.TextMessagePresenter;
import com.velbeno.gifshow.message.presenter.UserItem;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.TouchUtils;

public final class MessageAdapter
  extends RecyclerAdapter<BaseMessage>
{
  private final MessageCallback listener;
  /**
   * Read each time a bind state is created, so rows bound after it is set see the new value; it is
   * null until then.
   */
  UserSimpleInfo userInfo;
  
  MessageAdapter(MessageCallback listener)
  {
    this.listener = listener;
  }
  
  @Override
  public final PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType)
  {
    // viewType is ignored, so all rows share this presenter chain and layout.
    BaseRecyclerPresenter presenter = new BaseRecyclerPresenter<>();
    presenter.add(new MessageAvatarPresenter());
    presenter.add(new TextMessagePresenter());
    return new PresenterViewHolder(TouchUtils.inflateView(parent, R.layout.list_item_message), presenter);
  }
  
  @Override
  public final PresenterViewHolder.BindState createBindState(PresenterViewHolder.BindState bindState)
  {
    return new UserItem(bindState, listener, userInfo);
  }
}
