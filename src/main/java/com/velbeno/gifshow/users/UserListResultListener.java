package com.velbeno.gifshow.users;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.page.router.ActivityResultCallback;

final class UserListResultListener implements ActivityResultCallback {
  private final UserListActivity activity;

  UserListResultListener(UserListActivity paramUserListActivity) {
    this.activity = paramUserListActivity;
  }

  @Override
  public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
    UserListActivity localUserListActivity = this.activity;
    // On success the user list fragment is shown, and any other result
    // code finishes this activity.
    if (paramInt2 == Activity.RESULT_OK) {
      localUserListActivity.showUserListFragment();
      return;
    }
    localUserListActivity.finish();
  }
}
