/*
 * Binds ExpTagPresenter's single FeedCommonModel field from a root object, and clears it to null
 * in accept.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;

import java.util.HashSet;
import java.util.Set;

public final class ExpTagPresenterInjector implements Receiver {
  private final Set<String> stringKeys = new HashSet<>();

  private final Set<Class> classKeys = new HashSet<>();

  public ExpTagPresenterInjector() {
    // Records FeedCommonModel as the one type this injector resolves.
    classKeys.add(FeedCommonModel.class);
  }

  @Override
  public final void accept(Object instance) {
    ((ExpTagPresenter) instance).commonModel = null;
  }

  @Override
  public final void acceptWith(Object instance, Object root) {
    ExpTagPresenter target = (ExpTagPresenter) instance;
    Object feedModel = Annotations.get(root, FeedCommonModel.class);
    // The model is required: a missing one throws IllegalArgumentException and leaves commonModel
    // as it was.
    if (feedModel == null)
      throw new IllegalArgumentException("mCommonModel 不能为空");
    target.commonModel = (FeedCommonModel) feedModel;
  }
}
