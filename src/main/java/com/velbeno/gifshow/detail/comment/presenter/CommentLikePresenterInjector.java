/*
 * Injects a CommentLikePresenter. acceptWith copies the comment, its action listener and the photo
 * detail parameters from source by type, then reads the like-state map by the name
 * COMMENT_REQUESTING_LIKE_MAP, and accept clears all four fields. The three typed values are
 * required and throw IllegalArgumentException in that order when missing, while the map may be
 * absent.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QComment;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class CommentLikePresenterInjector implements Receiver {
  private final Set<String> keys = new HashSet<>();

  private final Set<Class> types = new HashSet<>();

  public CommentLikePresenterInjector() {
    types.add(QComment.class);
    types.add(CommentActionListener.class);
    types.add(PhotoDetailActivity.PhotoDetailParam.class);

    // This is the only named value, matched by string rather than by type, and acceptWith reads it
    // with getByName.
    keys.add("COMMENT_REQUESTING_LIKE_MAP");
  }

  @Override
  public final void accept(Object target) {
    CommentLikePresenter targetObject = (CommentLikePresenter) target;
    targetObject.comment = null;
    targetObject.commentActions = null;
    targetObject.photoDetailParam = null;
    targetObject.likeStates = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    CommentLikePresenter targetObject = (CommentLikePresenter) target;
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

    obj = Annotations.get(source, PhotoDetailActivity.PhotoDetailParam.class);
    if (obj == null) {
      throw new IllegalArgumentException("mPhotoDetailParam 不能为空");
    }
    targetObject.photoDetailParam = (PhotoDetailActivity.PhotoDetailParam) obj;

    // A missing map is not an error here: the field keeps whatever value it had, which after
    // accept is null.
    obj = Annotations.getByName(source, "COMMENT_REQUESTING_LIKE_MAP");
    if (obj != null) {
      targetObject.likeStates = (Map) obj;
    }
  }
}
