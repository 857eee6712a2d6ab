/*
 * Copies a PhotoCoverPresenter's FeedCommonModel and QPhoto out of a source object through the
 * annotation registry, and clears them again. acceptWith assigns the common model before it looks
 * for the photo. A missing value throws IllegalArgumentException, so when only the photo is
 * missing, the model is already set. accept nulls both fields.
 */
package com.velbeno.gifshow.profile.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;

import java.util.HashSet;
import java.util.Set;

public final class PhotoCoverInjector implements Receiver {
  private final Set<String> argumentNames = new HashSet<>();
  private final Set<Class> argumentTypes = new HashSet<>();

  @Override
  public final void accept(Object target) {
    PhotoCoverPresenter _target = (PhotoCoverPresenter) target;
    _target.commonModel = null;
    _target.photo = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    PhotoCoverPresenter _target = (PhotoCoverPresenter) target;
    Object commonModel = Annotations.get(source, FeedCommonModel.class);
    if (commonModel == null) {
      throw new IllegalArgumentException("mCommonModel 不能为空");
    } else {
      _target.commonModel = (FeedCommonModel) commonModel;
      Object photo = Annotations.get(source, QPhoto.class);
      if (photo == null) {
        throw new IllegalArgumentException("mModel 不能为空");
      } else {
        _target.photo = (QPhoto) photo;
      }
    }
  }

  /**
   * Declares the two required types, looked up by type only. No names are registered.
   */
  public PhotoCoverInjector() {
    this.argumentTypes.add(FeedCommonModel.class);
    this.argumentTypes.add(QPhoto.class);
  }
}
