/*
 * Error handler for followUser with callbacks: logs (8, 31), runs the optional onError, then the
 * helper reports the error and posts a failed FollowResult, which is skipped if onError throws.
 */
package com.velbeno.gifshow.operations;

import io.reactivex.functions.Consumer;

final class FollowErrorCallbackConsumer implements Consumer<Throwable> {
  private final FollowUserHelper helper;
  private final Consumer<Throwable> onError;

  FollowErrorCallbackConsumer(FollowUserHelper helper, Consumer<Throwable> onError) {
    this.helper = helper;
    this.onError = onError;
  }

  @Override
  public final void accept(Throwable throwable) throws Exception {
    this.helper.logAction(8, 31);
    if (this.onError != null) {
      this.onError.accept(throwable);
    }

    this.helper.onFollowError(throwable);
  }
}
