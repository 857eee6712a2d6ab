/*
 * Implements the registry Receiver for VisibleToFansPresenter: accept nulls photo, user and model,
 * and acceptWith reads each by class and throws at the first one that is missing.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.feed.VideoImageModel;

/**
 * Binds a VisibleToFansPresenter. Photo, user and video model are all required.
 */
public final class VisibleToFansPresenterInjector implements Receiver {

  @Override
  public final void accept(Object target) {
    PhotoLabelPresenter.VisibleToFansPresenter t = (PhotoLabelPresenter.VisibleToFansPresenter) target;
    t.photo = null;
    t.user = null;
    t.model = null;
  }

  @Override
  public final void acceptWith(Object target, Object targetBag) {
    PhotoLabelPresenter.VisibleToFansPresenter t = (PhotoLabelPresenter.VisibleToFansPresenter) target;
    // Lookups run in the order photo, user, model: a bag without a user sets photo, then throws
    // before the model is read.
    QPhoto photo = Annotations.get(targetBag, QPhoto.class);
    if (photo == null)
      throw new IllegalArgumentException("mPhoto 不能为空");
    t.photo = photo;
    QUser user = Annotations.get(targetBag, QUser.class);
    if (user == null)
      throw new IllegalArgumentException("mUser 不能为空");
    t.user = user;
    // Unlike in CreatedTextPresenterInjector, the video model is required here, so a bag with no
    // VideoImageModel cannot bind this presenter.
    VideoImageModel model = Annotations.get(targetBag, VideoImageModel.class);
    if (model == null)
      throw new IllegalArgumentException("mVIModel 不能为空");
    t.model = model;
  }
}
