/*
 * Handles a tap on a user row. For a non-null user it builds a logging content package holding the
 * user's id and row position. It then calls UserNameFormatter.handleUserClick with a
 * UserUpdateCallback bound to the same adapter, so the row can be refreshed later.
 */
package com.velbeno.gifshow.users;

import android.view.View;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.fragment.user.SimpleUserPresenter;
import com.velbeno.gifshow.util.UserNameFormatter;

final class UserClickListener implements SimpleUserPresenter.ItemClickListener {
  private final UserListAdapter adapter;

  UserClickListener(UserListAdapter paramUserListAdapter) {
    this.adapter = paramUserListAdapter;
  }

  @Override
  public final void onClick(View paramView, int paramInt, QUser paramQUser) {
    UserListAdapter localUserListAdapter = this.adapter;
    // A null user is ignored, so no package is built and no handler runs.
    if (paramQUser != null) {
      ClientContent.ContentPackage localContentPackage = new ClientContent.ContentPackage();
      ClientContent.UserPackage localUserPackage = new ClientContent.UserPackage();
      localUserPackage.identity = paramQUser.getId();
      localUserPackage.index = paramInt;
      localContentPackage.userPackage = localUserPackage;
      UserNameFormatter.handleUserClick(paramView.getContext(), paramQUser, localContentPackage, new UserUpdateCallback(localUserListAdapter));
    }
  }
}
