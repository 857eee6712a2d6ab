/*
 * Success handler for followUser with callbacks: logs (7, 31), runs the optional onSuccess, then
 * calls onFollowSuccess with following true and the flag in username, which FollowUserHelper fills
 * with smartFollow; if onSuccess throws, that last step is skipped.
 */
package com.velbeno.gifshow.operations;

import com.velbeno.gifshow.entity.QUser;

import io.reactivex.functions.Consumer;

final class FollowSuccessCallbackConsumer implements Consumer<QUser> {
  private final FollowUserHelper helper;
  private final Consumer<QUser> onSuccess;
  private final boolean username;

  FollowSuccessCallbackConsumer(FollowUserHelper helper, Consumer<QUser> onSuccess, boolean username) {
    this.helper = helper;
    this.onSuccess = onSuccess;
    this.username = username;
  }

  @Override
  public final void accept(QUser user) throws Exception {
    this.helper.logAction(7, 31);
    if (this.onSuccess != null) {
      this.onSuccess.accept(user);
    }

    this.helper.onFollowSuccess(user, true, this.username);
  }
}
