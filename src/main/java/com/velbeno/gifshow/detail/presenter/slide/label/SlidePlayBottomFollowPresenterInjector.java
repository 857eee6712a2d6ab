/*
 * An injector for the follow presenter. accept nulls all five fields. acceptWith fills them from a
 * bag in this order: photo, pre-info, detail param, counter, fragment. It throws
 * IllegalArgumentException at the first required value that is missing.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.log.DetailLogProvider;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

/**
 * Binds a SlidePlayBottomFollowPresenter. Photo, detail param, log counters and the FRAGMENT are
 * required (the presenter reads them on bind or on a follow); the pre-info is optional.
 */
public final class SlidePlayBottomFollowPresenterInjector implements Receiver {

  @Override
  public final void accept(Object target) {
    SlidePlayBottomFollowPresenter t = (SlidePlayBottomFollowPresenter) target;
    t.photo = null;
    t.preInfo = null;
    t.photoDetailParam = null;
    t.statCounter = null;
    t.fragment = null;
  }

  @Override
  public final void acceptWith(Object target, Object targetBag) {
    SlidePlayBottomFollowPresenter t = (SlidePlayBottomFollowPresenter) target;
    QPhoto photo = Annotations.get(targetBag, QPhoto.class);
    if (photo == null)
      throw new IllegalArgumentException("mPhoto 不能为空");
    t.photo = photo;
    QPreInfo preInfo = Annotations.get(targetBag, QPreInfo.class);
    // When the pre-info is absent, the field is left untouched. It therefore reads null only if
    // accept ran first; otherwise a value from an earlier bind remains.
    if (preInfo != null)
      t.preInfo = preInfo;
    PhotoDetailActivity.PhotoDetailParam param = Annotations.get(targetBag, PhotoDetailActivity.PhotoDetailParam.class);
    if (param == null)
      throw new IllegalArgumentException("mDetailParam 不能为空");
    t.photoDetailParam = param;
    DetailLogProvider counter = Annotations.get(targetBag, DetailLogProvider.class);
    if (counter == null)
      throw new IllegalArgumentException("mStatCounter 不能为空");
    t.statCounter = counter;
    // The fragment is matched by the name FRAGMENT, not by type. A missing fragment fails after
    // photo, pre-info, param and counter have already been assigned.
    BaseRecyclerFragment fragment = Annotations.getByName(targetBag, "FRAGMENT");
    if (fragment == null)
      throw new IllegalArgumentException("mFragment 不能为空");
    t.fragment = fragment;
  }
}
