/*
 * Receives the loaded users from MessageFragment's user info lookup. The first user replaces the
 * fragment's placeholder, while a null or empty list keeps the current info. When the page list
 * exists, the info is pushed to it and the whole list is redrawn so rows show the new data.
 */
package com.velbeno.gifshow.message;

import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.message.user.UserInfoCache;

import java.util.List;

final class UserInfoCallback
  implements UserInfoCache.UserInfoListener
{
  private final MessageFragment fragment;
  
  UserInfoCallback(MessageFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onUsersLoaded(List list)
  {
    MessageFragment messageFragment = fragment;
    if ((list != null) && (list.size() > 0)) {
      messageFragment.userInfo = ((UserSimpleInfo) list.get(0));
    }
    if (messageFragment.getPageList() != null)
    {
      ((MessageAdapter) messageFragment.getPageList()).userInfo = messageFragment.userInfo;
      messageFragment.getPageList().notifyDataSetChanged();
    }
  }
}
