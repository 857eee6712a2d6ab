/*
 * An injector for the image presenter. accept nulls both fields. acceptWith fetches the photo by
 * type and the attach listeners by name from the bag, then casts and assigns them.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;

import java.util.List;

/**
 * Binds a SlidePlayPhotoImagePresenter. The photo is required; the attach listeners are optional.
 */
public final class SlidePlayPhotoImagePresenterInjector implements Receiver {

  @Override
  public final void accept(Object instance) {
    SlidePlayPhotoImagePresenter target = (SlidePlayPhotoImagePresenter) instance;
    target.photo = null;
    target.slidePlayListeners = null;
  }

  @Override
  public final void acceptWith(Object instance, Object source) {
    SlidePlayPhotoImagePresenter target = (SlidePlayPhotoImagePresenter) instance;
    Object photo = Annotations.get(source, QPhoto.class);
    if (photo == null)
      throw new IllegalArgumentException("mPhoto 不能为空");
    // The cast runs only after the null check; a bag entry of another type would throw
    // ClassCastException here.
    target.photo = (QPhoto) photo;

    Object listeners = Annotations.getByName(source, "DETAIL_ATTACH_LISTENERS");
    // Without listeners the field is left unchanged, which means null if accept ran first.
    if (listeners != null) {
      target.slidePlayListeners = (List) listeners;
    }
  }
}
