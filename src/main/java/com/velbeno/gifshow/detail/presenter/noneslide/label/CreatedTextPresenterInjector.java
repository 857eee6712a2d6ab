/*
 * Implements the registry Receiver for CreatedTextPresenter: accept nulls its four fields, and
 * acceptWith fills them by class in a fixed order of photo, user, feed and then video.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.entity.feed.VideoImageModel;

/**
 * Binds a CreatedTextPresenter. Photo, user and common model are required; the video model is
 * optional (an image photo has none).
 */
public final class CreatedTextPresenterInjector implements Receiver {

  @Override
  public final void accept(Object target) {
    PhotoLabelPresenter.CreatedTextPresenter t = (PhotoLabelPresenter.CreatedTextPresenter) target;
    t.photo = null;
    t.user = null;
    t.feed = null;
    t.video = null;
  }

  @Override
  public final void acceptWith(Object target, Object targetBag) {
    PhotoLabelPresenter.CreatedTextPresenter t = (PhotoLabelPresenter.CreatedTextPresenter) target;
    QPhoto photo = Annotations.get(targetBag, QPhoto.class);
    if (photo == null)
      throw new IllegalArgumentException("mPhoto 不能为空");
    t.photo = photo;
    QUser user = Annotations.get(targetBag, QUser.class);
    if (user == null)
      throw new IllegalArgumentException("mUser 不能为空");
    t.user = user;
    FeedCommonModel feed = Annotations.get(targetBag, FeedCommonModel.class);
    if (feed == null)
      throw new IllegalArgumentException("mCommonModel 不能为空");
    t.feed = feed;
    VideoImageModel video = Annotations.get(targetBag, VideoImageModel.class);
    // Without a video model the field is left untouched rather than nulled; only accept clears it.
    if (video != null)
      t.video = video;
  }
}
