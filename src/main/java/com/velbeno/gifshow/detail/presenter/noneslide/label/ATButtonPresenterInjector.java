/*
 * Implements the registry Receiver for ATButtonPresenter: accept nulls its three injected fields,
 * and acceptWith fills them from the bag, checking the comment fragment first and the photo
 * second.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.entity.QPhoto;

/**
 * Binds an ATButtonPresenter. The comment fragment and photo are required; SHOW_EDITOR is read when
 * present (the presenter unboxes it on bind).
 */
public final class ATButtonPresenterInjector implements Receiver {

  @Override
  public final void accept(Object target) {
    ATButtonPresenter t = (ATButtonPresenter) target;
    t.commentsFragment = null;
    t.photo = null;
    t.booleanProvider = null;
  }

  /**
   * A missing fragment throws before anything is assigned; a missing photo throws after
   * commentsFragment is already set.
   */
  @Override
  public final void acceptWith(Object target, Object targetBag) {
    ATButtonPresenter t = (ATButtonPresenter) target;
    CommentFragment fragment = Annotations.get(targetBag, CommentFragment.class);
    if (fragment == null)
      throw new IllegalArgumentException("mCommentsFragment 不能为空");
    t.commentsFragment = fragment;
    QPhoto photo = Annotations.get(targetBag, QPhoto.class);
    if (photo == null)
      throw new IllegalArgumentException("mPhoto 不能为空");
    t.photo = photo;
    // booleanProvider is assigned only when the name exists; without SHOW_EDITOR it keeps whatever
    // value it had, which is null after accept.
    if (Annotations.hasName(targetBag, "SHOW_EDITOR"))
      t.booleanProvider = Annotations.getNamed(targetBag, "SHOW_EDITOR", Holder.class);
  }
}
