/*
 * Binds a CommentItemLayoutPresenter to its data. acceptWith takes the QComment and the
 * CommentActionListener from source by type and stores them, and accept resets both to null. The
 * lookups run in order and throw IllegalArgumentException at the first missing value, so a missing
 * listener leaves the comment field set.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QComment;

import java.util.HashSet;
import java.util.Set;

public final class CommentItemLayoutPresenterInjector implements Receiver {
  private final Set<String> keys = new HashSet<>();

  /**
   * Holds the two types that acceptWith requires, added in the constructor.
   */
  private final Set<Class> types = new HashSet<>();

  public CommentItemLayoutPresenterInjector() {
    types.add(QComment.class);
    types.add(CommentActionListener.class);
  }

  @Override
  public final void accept(Object target) {
    CommentItemLayoutPresenter targetObject = (CommentItemLayoutPresenter) target;
    targetObject.comment = null;
    targetObject.commentActions = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    CommentItemLayoutPresenter targetObject = (CommentItemLayoutPresenter) target;
    Object obj;

    obj = Annotations.get(source, QComment.class);
    if (obj == null) {
      throw new IllegalArgumentException("mComment 不能为空");
    }
    targetObject.comment = (QComment) obj;

    obj = Annotations.get(source, CommentActionListener.class);
    if (obj == null) {
      throw new IllegalArgumentException("mCommentActionListener 不能为空");
    }
    targetObject.commentActions = (CommentActionListener) obj;
  }
}
