/*
 * Callback given to UserNameFormatter.showAliasSetting by UserAvatarMenuListener. When a user
 * update is reported, it notifies observers of the presenter's own user and ignores the passed
 * QUser. It then calls the caller context's userUpdateListener if one is set.
 */
package com.velbeno.gifshow.profile.presenter;

import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.util.UserNameFormatter;

final class ProfileSettingCallback
  implements UserNameFormatter.UserActionCallback
{
  private final UserProfileHeaderPresenter presenter;

  ProfileSettingCallback(UserProfileHeaderPresenter paramUserProfileHeaderPresenter)
  {
    this.presenter = paramUserProfileHeaderPresenter;
  }

  @Override
  public final void onUserUpdated(QUser paramQUser)
  {
    this.presenter.user.notifyChanged();
    if (this.presenter.callerContext.userUpdateListener != null) {
      this.presenter.callerContext.userUpdateListener.onUserUpdated();
    }
  }
}
