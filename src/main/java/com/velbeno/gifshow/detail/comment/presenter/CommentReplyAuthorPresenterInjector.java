/*
 * Sets up a CommentReplyAuthorPresenter. acceptWith pulls the QComment, the CommentActionListener
 * and the PhotoDetailParam out of source by type and assigns them, and accept puts all three back
 * to null. Every value is required; the first one missing raises IllegalArgumentException, and
 * fields assigned before it stay in place.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QComment;

import java.util.HashSet;
import java.util.Set;

public final class CommentReplyAuthorPresenterInjector implements Receiver {
  private final Set<String> keys = new HashSet<>();

  /**
   * Records the three required classes in the order acceptWith reads them. No named keys are
   * added, so keys stays empty.
   */
  private final Set<Class> types = new HashSet<>();

  public CommentReplyAuthorPresenterInjector() {
    types.add(QComment.class);
    types.add(CommentActionListener.class);
    types.add(PhotoDetailActivity.PhotoDetailParam.class);
  }

  @Override
  public final void accept(Object target) {
    CommentReplyAuthorPresenter targetObject = (CommentReplyAuthorPresenter) target;
    targetObject.comment = null;
    targetObject.commentActions = null;
    targetObject.photoDetailParam = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    CommentReplyAuthorPresenter targetObject = (CommentReplyAuthorPresenter) target;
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

    // The photo parameters are checked last, so a missing one surfaces only after the comment and
    // the listener have been stored.
    obj = Annotations.get(source, PhotoDetailActivity.PhotoDetailParam.class);
    if (obj == null) {
      throw new IllegalArgumentException("mPhotoParam 不能为空");
    }
    targetObject.photoDetailParam = (PhotoDetailActivity.PhotoDetailParam) obj;
  }
}
