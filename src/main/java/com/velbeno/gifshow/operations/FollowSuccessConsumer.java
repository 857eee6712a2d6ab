/*
 * Success handler for plain followUser: logs (7, 31), then calls onFollowSuccess with following
 * true and the flag in username, which FollowUserHelper fills with smartFollow.
 */
package com.velbeno.gifshow.operations;

import com.velbeno.gifshow.entity.QUser;

import io.reactivex.functions.Consumer;

final class FollowSuccessConsumer implements Consumer<QUser> {
  private final FollowUserHelper helper;
  private final boolean username;

  FollowSuccessConsumer(FollowUserHelper helper, boolean username) {
    this.helper = helper;
    this.username = username;
  }

  @Override
  public final void accept(QUser user) {
    this.helper.logAction(7, 31);
    this.helper.onFollowSuccess(user, true, this.username);
  }
}
