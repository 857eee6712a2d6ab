/*
 * Error handler for unfollowUser: logs (8, 32), then the helper reports the error and posts a
 * failed FollowResult.
 */
package com.velbeno.gifshow.operations;

import io.reactivex.functions.Consumer;

final class UnfollowErrorConsumer implements Consumer<Throwable> {
  private final FollowUserHelper helper;

  UnfollowErrorConsumer(FollowUserHelper helper) {
    this.helper = helper;
  }

  @Override
  public final void accept(Throwable throwable) {
    this.helper.logAction(8, 32);
    this.helper.onFollowError(throwable);
  }
}
