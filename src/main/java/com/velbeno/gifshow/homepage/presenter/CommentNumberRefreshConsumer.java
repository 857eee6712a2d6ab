/*
 * An RxJava consumer that ignores whatever value it receives and asks the comment-number presenter
 * to refresh its count each time.
 */
package com.velbeno.gifshow.homepage.presenter;

import io.reactivex.functions.Consumer;

final class CommentNumberRefreshConsumer implements Consumer {
  private final FeedCommentNumberPresenter presenter;
  
  CommentNumberRefreshConsumer(FeedCommentNumberPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public final void accept(Object o) {
    FeedCommentNumberPresenter presenter = this.presenter;
    presenter.refreshCommentCount();
  }
}
