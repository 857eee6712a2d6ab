/*
 * Fills a CommentFanstopRecommendPresenter's comment and photoParam fields from a source object by
 * looking each one up by its type through Annotations.get. accept clears both fields back to null.
 * Both values are required, and acceptWith throws IllegalArgumentException on the first one that
 * is missing.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QComment;

import java.util.HashSet;
import java.util.Set;

public final class CommentFanstopRecommendInjector implements Receiver {
  private final Set<String> keys = new HashSet<>();

  /**
   * Holds the two types that acceptWith looks up: QComment and PhotoDetailParam.
   */
  private final Set<Class> classes = new HashSet<>();

  public CommentFanstopRecommendInjector() {
    classes.add(QComment.class);
    classes.add(PhotoDetailActivity.PhotoDetailParam.class);
  }

  @Override
  public final void accept(Object target) {
    CommentFanstopRecommendPresenter targetObj = (CommentFanstopRecommendPresenter) target;
    targetObj.comment = null;
    targetObj.photoParam = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    CommentFanstopRecommendPresenter targetObj = (CommentFanstopRecommendPresenter) target;
    Object comment = Annotations.get(source, QComment.class);
    if (comment == null) {
      throw new IllegalArgumentException("mComment 不能为空");
    }

    targetObj.comment = (QComment) comment;
    // This lookup runs after comment is assigned, so a missing photo parameter throws with comment
    // already set on the target.
    Object photoParam = Annotations.get(source, PhotoDetailActivity.PhotoDetailParam.class);
    if (photoParam == null) {
      throw new IllegalArgumentException("mPhotoParam 不能为空");
    }

    targetObj.photoParam = (PhotoDetailActivity.PhotoDetailParam) photoParam;
  }
}
