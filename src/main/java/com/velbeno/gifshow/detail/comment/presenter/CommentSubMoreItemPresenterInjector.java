/*
 * Injects a CommentSubMoreItemPresenter with the comment, its action listener, the hosting
 * CommentFragment and the photo detail parameters, each fetched from source by type; accept nulls
 * all four. The fragment is stored in detailState, and the collapse listener uses it to reach the
 * recycler view and the adapter when scrolling. The checks run in declaration order and throw
 * IllegalArgumentException at the first missing value.
 */
package com.velbeno.gifshow.detail.comment.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.entity.QComment;

import java.util.HashSet;
import java.util.Set;

public final class CommentSubMoreItemPresenterInjector implements Receiver {
  private final Set<String> keys = new HashSet<>();

  /**
   * Holds the four required types, matching the four fields that acceptWith fills.
   */
  private final Set<Class> types = new HashSet<>();

  public CommentSubMoreItemPresenterInjector() {
    types.add(QComment.class);
    types.add(CommentActionListener.class);
    types.add(CommentFragment.class);
    types.add(PhotoDetailActivity.PhotoDetailParam.class);
  }

  @Override
  public final void accept(Object target) {
    CommentSubMoreItemPresenter targetObject = (CommentSubMoreItemPresenter) target;
    targetObject.comment = null;
    targetObject.commentActions = null;
    targetObject.detailState = null;
    targetObject.photoDetailParam = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    CommentSubMoreItemPresenter targetObject = (CommentSubMoreItemPresenter) target;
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

    obj = Annotations.get(source, CommentFragment.class);
    if (obj == null) {
      throw new IllegalArgumentException("mCommentsFragment 不能为空");
    }
    // The field name differs from the type: the CommentFragment is stored in detailState, and the
    // error message names mCommentsFragment.
    targetObject.detailState = (CommentFragment) obj;

    obj = Annotations.get(source, PhotoDetailActivity.PhotoDetailParam.class);
    if (obj == null) {
      throw new IllegalArgumentException("mDetailParam 不能为空");
    }
    targetObject.photoDetailParam = (PhotoDetailActivity.PhotoDetailParam) obj;
  }
}
