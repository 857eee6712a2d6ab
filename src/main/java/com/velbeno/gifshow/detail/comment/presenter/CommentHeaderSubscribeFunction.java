/*
 * A Guava Function that, whatever its argument, subscribes to the user's observable, passes each
 * emitted value to the presenter's onUserChanged, and returns whatever subscribe returns.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.google.common.base.Function;
import com.velbeno.gifshow.entity.QUser;

final class CommentHeaderSubscribeFunction implements Function {
  private final CommentHeaderPresenter presenter;
  private final QUser user;

  CommentHeaderSubscribeFunction(CommentHeaderPresenter presenter, QUser user) {
    this.presenter = presenter;
    this.user = user;
  }

  @Override
  public final Object apply(Object target) {
    return user.observable().subscribe((c) -> {
      this.presenter.onUserChanged(c);
    });
  }
}
