/*
 * Fills PhotoCoverPresenter's seven fields from a root object and clears them in accept. Lookups
 * run in a fixed order: FeedCommonModel, an optional CoverShowReporter, ExtParams, the optional
 * FRAGMENT, QPhoto, the optional COVER_SET subject and QUser. The four typed models are required,
 * so a missing one throws IllegalArgumentException after the fields before it in that order have
 * already been set.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.log.CoverShowReporter;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public final class PhotoCoverPresenterInjector implements Receiver {
  private final Set<String> stringKeys = new HashSet<>();

  private final Set<Class> classKeys = new HashSet<>();

  public PhotoCoverPresenterInjector() {
    classKeys.add(FeedCommonModel.class);
    classKeys.add(ExtParams.class);
    stringKeys.add("FRAGMENT");
    classKeys.add(QPhoto.class);
    stringKeys.add("COVER_SET");
    classKeys.add(QUser.class);
  }

  @Override
  public final void accept(Object instance) {
    PhotoCoverPresenter target = (PhotoCoverPresenter) instance;
    target.feedModel = null;
    target.logger = null;
    target.extParams = null;
    target.fragment = null;
    target.photo = null;
    target.photoSubject = null;
    target.user = null;
  }

  @Override
  public final void acceptWith(Object instance, Object root) {
    PhotoCoverPresenter target = (PhotoCoverPresenter) instance;
    Object feedModel = Annotations.get(root, FeedCommonModel.class);
    if (feedModel == null)
      throw new IllegalArgumentException("mCommonModel 不能为空");
    target.feedModel = (FeedCommonModel) feedModel;

    // The reporter is checked with hasType instead of a null test, so without it logger keeps
    // whatever it held before.
    if (Annotations.hasType(root, CoverShowReporter.class))
      target.logger = Annotations.get(root, CoverShowReporter.class);

    Object extParams = Annotations.get(root, ExtParams.class);
    if (extParams == null)
      throw new IllegalArgumentException("mExtParams 不能为空");
    target.extParams = (ExtParams) extParams;

    Object fragment = Annotations.getByName(root, "FRAGMENT");
    if (fragment != null) {
      // The value is cast to BaseRecyclerFragment, so a FRAGMENT entry of another type throws
      // ClassCastException.
      target.fragment = (BaseRecyclerFragment) fragment;
    }

    Object photo = Annotations.get(root, QPhoto.class);
    if (photo == null)
      throw new IllegalArgumentException("mModel 不能为空");
    target.photo = (QPhoto) photo;

    Object photoSubject = Annotations.getByName(root, "COVER_SET");
    if (photoSubject != null) {
      // COVER_SET must be a PublishSubject; when it is absent, photoSubject stays null only if
      // accept ran first.
      target.photoSubject = (PublishSubject) photoSubject;
    }

    Object user = Annotations.get(root, QUser.class);
    // QUser is checked last, so its absence throws after every other field has been written.
    if (user == null)
      throw new IllegalArgumentException("mUser 不能为空");
    target.user = (QUser) user;
  }
}
