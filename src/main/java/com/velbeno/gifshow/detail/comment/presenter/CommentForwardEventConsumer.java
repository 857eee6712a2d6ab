/*
 * An RxJava Consumer built around a CommentForwardPresenter; accept reads FragmentEvent.DESTROY
 * into a local and touches neither the presenter nor the received value.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

final class CommentForwardEventConsumer implements Consumer {

  private final CommentForwardPresenter presenter;

  CommentForwardEventConsumer(CommentForwardPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object value) {
    FragmentEvent event = FragmentEvent.DESTROY;
  }
}
