/*
 * An injector for the user-name presenter, which has one field: accept nulls it and acceptWith
 * sets it from the bag's QPhoto.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;

/**
 * Binds a SlidePlayUserNamePresenter: the photo, required.
 */
public final class SlidePlayUserNamePresenterInjector implements Receiver {

  @Override
  public final void accept(Object target) {
    ((SlidePlayPhotoLabelPresenter.SlidePlayUserNamePresenter) target).photo = null;
  }

  @Override
  public final void acceptWith(Object target, Object targetBag) {
    // A missing photo throws before the cast and the assignment, so the field keeps its prior
    // value.
    QPhoto photo = Annotations.get(targetBag, QPhoto.class);
    if (photo == null)
      throw new IllegalArgumentException("mPhoto 不能为空");
    ((SlidePlayPhotoLabelPresenter.SlidePlayUserNamePresenter) target).photo = photo;
  }
}
