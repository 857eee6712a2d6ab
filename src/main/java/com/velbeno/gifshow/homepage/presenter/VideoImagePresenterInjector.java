/*
 * Binds VideoImagePresenter's fragment, adapter-position Holder and VideoImageModel from a root
 * object; accept resets all three to null.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class VideoImagePresenterInjector implements Receiver {
  private final Set<String> stringKeys = new HashSet<>();

  private final Set<Class> classKeys = new HashSet<>();

  public VideoImagePresenterInjector() {
    stringKeys.add("FRAGMENT");
    stringKeys.add("ADAPTER_POSITION");
    classKeys.add(VideoImageModel.class);
  }

  @Override
  public final void accept(Object instance) {
    VideoImagePresenter target = (VideoImagePresenter) instance;
    target.fragment = null;
    target.adapterPosition = null;
    target.videoImageModel = null;
  }

  @Override
  public final void acceptWith(Object instance, Object root) {
    VideoImagePresenter target = (VideoImagePresenter) instance;
    Object fragment = Annotations.getByName(root, "FRAGMENT");
    // FRAGMENT and ADAPTER_POSITION are optional; when either is absent, its field keeps its
    // previous value.
    if (fragment != null) {
      target.fragment = (BaseRecyclerFragment) fragment;
    }
    if (Annotations.hasName(root, "ADAPTER_POSITION")) {
      // Stores the Holder rather than its Integer, so later reads see the current adapter
      // position.
      target.adapterPosition = Annotations.getNamed(root, "ADAPTER_POSITION", Holder.class);
    }
    Object videoImageModel = Annotations.get(root, VideoImageModel.class);
    // VideoImageModel is required and read last, so its absence throws IllegalArgumentException
    // after the optional fields have already been set.
    if (videoImageModel == null)
      throw new IllegalArgumentException("mVIModel 不能为空");
    target.videoImageModel = (VideoImageModel) videoImageModel;
  }
}
