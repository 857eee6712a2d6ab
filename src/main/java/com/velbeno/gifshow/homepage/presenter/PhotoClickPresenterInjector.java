/*
 * Binds eight fields of a PhotoClickPresenter from a source object, finding some by type and
 * others by the names FRAGMENT, ADAPTER_POSITION, PHOTO_CLICK_LISTENER and PHOTO_CLICK_LOGGER.
 * accept nulls all eight, while acceptWith fills them in a fixed order. acceptWith throws
 * IllegalArgumentException at the first required value that is missing, after any earlier fields
 * have already been assigned.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.homepage.feed.FeedNavigator;
import com.velbeno.gifshow.log.callback.PhotoLogCallbacks;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

/**
 * Binds a PhotoClickPresenter. The FRAGMENT, the common model, the adapter position and the
 * PHOTO_CLICK_LISTENER navigator are required (a click reads them all); the photo and user (the
 * click checks them), the click logger and the ext params are optional.
 */
public final class PhotoClickPresenterInjector implements Receiver {

  @Override
  public final void accept(Object target) {
    PhotoClickPresenter t = (PhotoClickPresenter) target;
    t.fragment = null;
    t.feedModel = null;
    t.user = null;
    t.photo = null;
    t.positionSupplier = null;
    t.launcher = null;
    t.photoLogger = null;
    t.extParams = null;
  }

  @Override
  public final void acceptWith(Object target, Object source) {
    PhotoClickPresenter t = (PhotoClickPresenter) target;
    // FRAGMENT is found by name, not by type; if it is missing the exception comes before any
    // field is set.
    BaseRecyclerFragment fragment = Annotations.getByName(source, "FRAGMENT");
    if (fragment == null)
      throw new IllegalArgumentException("mFragment 不能为空");
    t.fragment = fragment;
    FeedCommonModel feed = Annotations.get(source, FeedCommonModel.class);
    if (feed == null)
      throw new IllegalArgumentException("mCommonModel 不能为空");
    t.feedModel = feed;
    QUser user = Annotations.get(source, QUser.class);
    // Optional values are assigned only when present, so a missing one keeps whatever the field
    // held before.
    if (user != null)
      t.user = user;
    QPhoto photo = Annotations.get(source, QPhoto.class);
    if (photo != null)
      t.photo = photo;
    // The position is checked by whether the name exists, not by a null value, and is then read
    // with Holder.class as its type.
    if (!Annotations.hasName(source, "ADAPTER_POSITION"))
      throw new IllegalArgumentException("mPosition 不能为空");
    t.positionSupplier = Annotations.getNamed(source, "ADAPTER_POSITION", Holder.class);
    FeedNavigator launcher = Annotations.getByName(source, "PHOTO_CLICK_LISTENER");
    if (launcher == null)
      throw new IllegalArgumentException("mPhotoClickListener 不能为空");
    t.launcher = launcher;
    // The logger is optional, like the user, photo and ext params, and is skipped when the lookup
    // returns null.
    PhotoLogCallbacks.PhotoLogListener logger = Annotations.getByName(source, "PHOTO_CLICK_LOGGER");
    if (logger != null)
      t.photoLogger = logger;
    ExtParams extParams = Annotations.get(source, ExtParams.class);
    if (extParams != null)
      t.extParams = extParams;
  }
}
