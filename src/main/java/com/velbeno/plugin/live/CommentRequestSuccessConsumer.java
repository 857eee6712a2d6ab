/*
 * Rx consumer run when a comment request succeeds: it logs the success with the fragment's root
 * view and photo, then raises the QoS logger's comment count.
 */
package com.velbeno.plugin.live;

import io.reactivex.functions.Consumer;

final class CommentRequestSuccessConsumer implements Consumer {
  private final LivePlayFragment mFragment;

  CommentRequestSuccessConsumer(LivePlayFragment fragment) {
    this.mFragment = fragment;
  }

  @Override
  public final void accept(Object o) {
    LivePlayFragment fragment = this.mFragment;
    fragment.playLogger.onCommentRequestSuccess(fragment.rootView, fragment.photo);
    fragment.liveQosLogger.increaseCommentCount();
  }
}
