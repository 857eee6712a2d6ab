/*
 * Marks the like view as selected when the observed value arrives and stores FALSE under the
 * comment's id in likeStates; the emitted object is not read.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import io.reactivex.functions.Consumer;

final class CommentLikeSelectedConsumer implements Consumer {
  private final CommentLikePresenter presenter;

  CommentLikeSelectedConsumer(CommentLikePresenter commentLikePresenter) {
    this.presenter = commentLikePresenter;
  }

  @Override
  public final void accept(Object obj) {
    CommentLikePresenter commentLikePresenter = this.presenter;
    commentLikePresenter.mLikeView.setSelected(true);
    commentLikePresenter.likeStates.put(commentLikePresenter.comment.getId(), Boolean.FALSE);
  }
}
