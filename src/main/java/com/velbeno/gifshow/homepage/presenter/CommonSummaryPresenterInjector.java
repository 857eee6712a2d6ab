/*
 * Fills a CommonSummaryPresenter's fields from a root object and clears them again. acceptWith
 * looks up FeedCommonModel and QPhoto by type, the FRAGMENT entry by name and VideoImageModel by
 * type, while accept sets all four fields back to null.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.recycler.RecyclerHost;

import java.util.HashSet;
import java.util.Set;

public final class CommonSummaryPresenterInjector implements Receiver {
  /**
   * Names this injector resolves by name; the constructor adds only FRAGMENT.
   */
  private final Set<String> stringKeys = new HashSet<>();

  private final Set<Class> classKeys = new HashSet<>();

  public CommonSummaryPresenterInjector() {
    classKeys.add(FeedCommonModel.class);
    stringKeys.add("FRAGMENT");
    classKeys.add(QPhoto.class);
  }

  @Override
  public final void accept(Object instance) {
    CommonSummaryPresenter target = (CommonSummaryPresenter) instance;
    target.commonModel = null;
    target.recyclerHost = null;
    target.photo = null;
    target.videoModel = null;
  }

  @Override
  public final void acceptWith(Object instance, Object root) {
    CommonSummaryPresenter target = (CommonSummaryPresenter) instance;
    Object commonModel = Annotations.get(root, FeedCommonModel.class);
    // FeedCommonModel is required: a missing one throws IllegalArgumentException before any field
    // is set.
    if (commonModel == null)
      throw new IllegalArgumentException("mCommonModel 不能为空");
    target.commonModel = (FeedCommonModel) commonModel;

    Object fragment = Annotations.getByName(root, "FRAGMENT");
    // FRAGMENT is optional; when it is absent, recyclerHost keeps its prior value, which is null
    // only if accept ran first.
    if (fragment != null) {
      target.recyclerHost = (RecyclerHost) fragment;
    }

    Object photo = Annotations.get(root, QPhoto.class);
    if (photo == null)
      throw new IllegalArgumentException("mModel 不能为空");
    target.photo = (QPhoto) photo;

    // VideoImageModel is checked with hasType rather than a null test, so its absence leaves
    // videoModel unchanged.
    if (Annotations.hasType(root, VideoImageModel.class)) {
      target.videoModel = Annotations.get(root, VideoImageModel.class);
    }
  }
}
