/*
 * Refreshes one row of a user list when a user changes. The row index comes from the adapter's
 * indexOf for the updated user, so the first equal item is redrawn.
 */
package com.velbeno.gifshow.users;

import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.util.UserNameFormatter;

final class UserUpdateCallback implements UserNameFormatter.UserActionCallback {
  private final UserListAdapter adapter;

  UserUpdateCallback(UserListAdapter paramUserListAdapter) {
    this.adapter = paramUserListAdapter;
  }

  @Override
  public final void onUserUpdated(QUser paramQUser) {
    UserListAdapter localUserListAdapter = this.adapter;
    localUserListAdapter.notifyItemChanged(localUserListAdapter.getItems().indexOf(paramQUser));
  }
}
