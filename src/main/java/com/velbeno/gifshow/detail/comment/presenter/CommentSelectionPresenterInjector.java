/*
 * Provides a CommentSelectionPresenter with its comment and its photo detail parameters.
 * acceptWith reads each from source by type, and accept clears both. A missing comment throws
 * before anything is assigned, while a missing PhotoDetailParam throws after the comment is
 * already set.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QComment;

import java.util.HashSet;
import java.util.Set;

public final class CommentSelectionPresenterInjector implements Receiver {
  private final Set<String> keys = new HashSet<>();

  /**
   * Holds QComment and PhotoDetailParam, the two types that acceptWith requires.
   */
  private final Set<Class> types = new HashSet<>();

  public CommentSelectionPresenterInjector() {
    types.add(QComment.class);
    types.add(PhotoDetailActivity.PhotoDetailParam.class);
  }

  @Override
  public final void accept(Object target) {
    CommentSelectionPresenter targetObject = (CommentSelectionPresenter) target;
    targetObject.comment = null;
    targetObject.photoDetailParam = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    CommentSelectionPresenter targetObject = (CommentSelectionPresenter) target;
    Object obj;

    obj = Annotations.get(source, QComment.class);
    if (obj == null) {
      throw new IllegalArgumentException("mComment 不能为空");
    }
    targetObject.comment = (QComment) obj;

    obj = Annotations.get(source, PhotoDetailActivity.PhotoDetailParam.class);
    if (obj == null) {
      throw new IllegalArgumentException("mPhotoDetailParam 不能为空");
    }
    targetObject.photoDetailParam = (PhotoDetailActivity.PhotoDetailParam) obj;
  }
}
