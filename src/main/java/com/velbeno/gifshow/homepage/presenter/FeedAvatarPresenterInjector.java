/*
 * Supplies FeedAvatarPresenter with its QPhoto, tab id and adapter position from a root object;
 * accept resets the photo to null and both integers to 0.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;

import java.util.HashSet;
import java.util.Set;

public final class FeedAvatarPresenterInjector implements Receiver {
  private final Set<String> stringKeys = new HashSet<>();

  private final Set<Class> classKeys = new HashSet<>();

  public FeedAvatarPresenterInjector() {
    classKeys.add(QPhoto.class);
    stringKeys.add("TAB_ID");
    stringKeys.add("ADAPTER_POSITION");
  }

  @Override
  public final void accept(Object instance) {
    FeedAvatarPresenter target = (FeedAvatarPresenter) instance;
    target.photo = null;
    target.pageIndex = 0;
    target.position = 0;
  }

  @Override
  public final void acceptWith(Object instance, Object root) {
    FeedAvatarPresenter target = (FeedAvatarPresenter) instance;
    Object photo = Annotations.get(root, QPhoto.class);
    // The photo is required and throws IllegalArgumentException when absent, before the tab id and
    // position are read.
    if (photo == null)
      throw new IllegalArgumentException("mPhoto 不能为空");
    target.photo = (QPhoto) photo;

    Object tabId = Annotations.getByName(root, "TAB_ID");
    // TAB_ID and ADAPTER_POSITION are optional and unboxed as Integer, so each keeps its previous
    // value when absent, which is 0 after accept.
    if (tabId != null) {
      target.pageIndex = (Integer) tabId;
    }
    Object adapterPosition = Annotations.getByName(root, "ADAPTER_POSITION");
    if (adapterPosition != null) {
      target.position = (Integer) adapterPosition;
    }
  }
}
