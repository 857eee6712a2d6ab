/*
 * Sets a CommentFriendLocalPresenter's comment from the QComment found in a source by type and
 * throws IllegalArgumentException when none is present; accept clears the field back to null.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QComment;

import java.util.HashSet;
import java.util.Set;

public final class CommentFriendLocalInjector implements Receiver {
  private final Set<String> keys = new HashSet<>();

  private final Set<Class> classes = new HashSet<>();

  public CommentFriendLocalInjector() {
    // This is the only type the injector reads.
    classes.add(QComment.class);
  }

  @Override
  public final void accept(Object target) {
    CommentFriendLocalPresenter targetObj = (CommentFriendLocalPresenter) target;
    targetObj.comment = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    CommentFriendLocalPresenter targetObj = (CommentFriendLocalPresenter) target;
    Object comment = Annotations.get(source, QComment.class);
    if (comment == null) {
      throw new IllegalArgumentException("mComment 不能为空");
    }

    targetObj.comment = (QComment) comment;
  }
}
