/*
 * Gives a CommentSendStatusPresenter its QComment. acceptWith fetches it from source by type and
 * throws IllegalArgumentException when none is there, and accept sets the field back to null.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QComment;

import java.util.HashSet;
import java.util.Set;

public final class CommentSendStatusPresenterInjector implements Receiver {
  private final Set<String> keys = new HashSet<>();

  private final Set<Class> types = new HashSet<>();

  public CommentSendStatusPresenterInjector() {
    types.add(QComment.class);
  }

  @Override
  public final void accept(Object target) {
    CommentSendStatusPresenter targetObject = (CommentSendStatusPresenter) target;
    targetObject.comment = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    CommentSendStatusPresenter targetObject = (CommentSendStatusPresenter) target;
    Object obj;

    // This is the only required input and no other field is touched, so a throw here leaves the
    // presenter unchanged.
    obj = Annotations.get(source, QComment.class);
    if (obj == null) {
      throw new IllegalArgumentException("mComment 不能为空");
    }
    targetObject.comment = (QComment) obj;
  }
}
