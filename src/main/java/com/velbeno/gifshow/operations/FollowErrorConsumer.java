/*
 * Error handler for plain followUser: logs (8, 31), then the helper reports the error and posts a
 * failed FollowResult.
 */
package com.velbeno.gifshow.operations;

import io.reactivex.functions.Consumer;

final class FollowErrorConsumer implements Consumer<Throwable> {
  private final FollowUserHelper helper;

  FollowErrorConsumer(FollowUserHelper helper) {
    this.helper = helper;
  }

  @Override
  public final void accept(Throwable throwable) {
    this.helper.logAction(8, 31);
    this.helper.onFollowError(throwable);
  }
}
