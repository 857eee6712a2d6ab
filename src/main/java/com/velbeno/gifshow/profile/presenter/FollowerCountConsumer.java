/*
 * Forwards each emitted QUser's follower count and its text form to
 * UserProfileHeaderPresenter.setFollowerText. It reads from the emitted value, not from the
 * presenter's user field.
 */
package com.velbeno.gifshow.profile.presenter;

import com.velbeno.gifshow.entity.QUser;

import io.reactivex.functions.Consumer;

final class FollowerCountConsumer
  implements Consumer
{
  private final UserProfileHeaderPresenter presenter;

  FollowerCountConsumer(UserProfileHeaderPresenter paramUserProfileHeaderPresenter)
  {
    this.presenter = paramUserProfileHeaderPresenter;
  }

  @Override
  public final void accept(Object paramObject)
  {
    QUser localQUser = (QUser)paramObject;
    this.presenter.setFollowerText(localQUser.getNumFollower(), localQUser.getNumFollowerText());
  }
}
