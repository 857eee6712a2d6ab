/*
 * Clears the selected state of the like view when the observed value arrives and stores FALSE
 * under the comment's id in likeStates; the emitted object is not read.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import io.reactivex.functions.Consumer;

final class CommentLikeUnselectedConsumer implements Consumer {
  private final CommentLikePresenter presenter;

  CommentLikeUnselectedConsumer(CommentLikePresenter commentLikePresenter) {
    this.presenter = commentLikePresenter;
  }

  @Override
  public final void accept(Object obj) {
    CommentLikePresenter commentLikePresenter = this.presenter;
    commentLikePresenter.mLikeView.setSelected(false);
    commentLikePresenter.likeStates.put(commentLikePresenter.comment.getId(), Boolean.FALSE);
  }
}
