/*
 * Injects a CommentVerticalLinePresenter with the one value it needs, a QComment taken from source
 * by type; accept sets it back to null.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QComment;

import java.util.HashSet;
import java.util.Set;

public final class CommentVerticalLinePresenterInjector implements Receiver {
  private final Set<String> keys = new HashSet<>();

  /**
   * Contains only QComment, and keys gets no entries.
   */
  private final Set<Class> types = new HashSet<>();

  public CommentVerticalLinePresenterInjector() {
    types.add(QComment.class);
  }

  @Override
  public final void accept(Object target) {
    CommentVerticalLinePresenter targetObject = (CommentVerticalLinePresenter) target;
    targetObject.comment = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    CommentVerticalLinePresenter targetObject = (CommentVerticalLinePresenter) target;
    Object obj;

    // A missing comment is an error: IllegalArgumentException is thrown and the comment field is
    // left unchanged.
    obj = Annotations.get(source, QComment.class);
    if (obj == null) {
      throw new IllegalArgumentException("mComment 不能为空");
    }
    targetObject.comment = (QComment) obj;
  }
}
