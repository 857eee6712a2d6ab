/*
 * Success handler for unfollowUser: logs (7, 32), passes the helper's user id, not the emitted
 * user's, to UserNameFormatter.onUnfollow, then calls onFollowSuccess with following false and the
 * flag, so the unfollow toast shows unless smartFollow.
 */
package com.velbeno.gifshow.operations;

import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.util.UserNameFormatter;

import io.reactivex.functions.Consumer;

final class UnfollowSuccessConsumer implements Consumer<QUser> {
  private final FollowUserHelper helper;
  private final boolean username;

  UnfollowSuccessConsumer(FollowUserHelper helper, boolean username) {
    this.helper = helper;
    this.username = username;
  }

  @Override
  public final void accept(QUser user) {
    this.helper.logAction(7, 32);
    UserNameFormatter.onUnfollow(this.helper.user.getId());
    this.helper.onFollowSuccess(user, false, this.username);
  }
}
