/*
 * Fills and clears the injected fields of a CommentHotSubCountPresenter. acceptWith copies a
 * QComment and a CommentActionListener out of source by their types and stores them on the
 * presenter, and accept sets both back to null. Either value missing makes acceptWith throw
 * IllegalArgumentException, so a missing listener leaves the comment already assigned.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QComment;

import java.util.HashSet;
import java.util.Set;

public final class CommentHotSubCountPresenterInjector implements Receiver {
  /**
   * No entries are added here, and acceptWith makes no lookup by name.
   */
  private final Set<String> keys = new HashSet<>();

  private final Set<Class> types = new HashSet<>();

  public CommentHotSubCountPresenterInjector() {
    types.add(QComment.class);
    types.add(CommentActionListener.class);
  }

  @Override
  public final void accept(Object target) {
    CommentHotSubCountPresenter targetObject = (CommentHotSubCountPresenter) target;
    targetObject.comment = null;
    targetObject.commentActions = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    CommentHotSubCountPresenter targetObject = (CommentHotSubCountPresenter) target;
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
