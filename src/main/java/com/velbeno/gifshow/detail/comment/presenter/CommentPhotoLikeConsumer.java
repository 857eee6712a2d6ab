/*
 * Refreshes a CommentPhotoLikePresenter's like state through updateLikeState each time the
 * observed source emits, without reading the emitted value.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import io.reactivex.functions.Consumer;

final class CommentPhotoLikeConsumer implements Consumer {
  private final CommentPhotoLikePresenter presenter;

  CommentPhotoLikeConsumer(CommentPhotoLikePresenter commentPhotoLikePresenter) {
    this.presenter = commentPhotoLikePresenter;
  }

  @Override
  public final void accept(Object obj) {
    this.presenter.updateLikeState();
  }
}
