/*
 * Implements the registry Receiver for CommentsBoxPresenter: accept clears fragment and photo, and
 * acceptWith looks both up by class in the bag.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.entity.QPhoto;

/**
 * Binds a CommentsBoxPresenter. The photo is required; the comment fragment is optional (without
 * it only the photo's own count is shown).
 */
public final class CommentsBoxPresenterInjector implements Receiver {

  @Override
  public final void accept(Object target) {
    PhotoLabelPresenter.CommentsBoxPresenter t = (PhotoLabelPresenter.CommentsBoxPresenter) target;
    t.fragment = null;
    t.photo = null;
  }

  @Override
  public final void acceptWith(Object target, Object targetBag) {
    PhotoLabelPresenter.CommentsBoxPresenter t = (PhotoLabelPresenter.CommentsBoxPresenter) target;
    CommentFragment fragment = Annotations.get(targetBag, CommentFragment.class);
    // A missing fragment is skipped rather than written as null, so an earlier value stays.
    if (fragment != null)
      t.fragment = fragment;
    // The photo is checked after the fragment, so when the photo is missing the exception comes
    // after the fragment may already have been assigned.
    QPhoto photo = Annotations.get(targetBag, QPhoto.class);
    if (photo == null)
      throw new IllegalArgumentException("mPhoto 不能为空");
    t.photo = photo;
  }
}
