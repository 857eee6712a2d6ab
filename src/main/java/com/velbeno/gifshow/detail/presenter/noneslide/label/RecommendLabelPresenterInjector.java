/*
 * Implements the registry Receiver for RecommendLabelPresenter, which has a single field: accept
 * clears feed, and acceptWith sets it from the bag's FeedCommonModel.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;

/**
 * Binds a RecommendLabelPresenter: the common model carrying the recommendation reason, required.
 */
public final class RecommendLabelPresenterInjector implements Receiver {

  @Override
  public final void accept(Object target) {
    ((PhotoLabelPresenter.RecommendLabelPresenter) target).feed = null;
  }

  @Override
  public final void acceptWith(Object target, Object targetBag) {
    // Looked up by class; a null result throws IllegalArgumentException and leaves feed unchanged.
    FeedCommonModel feed = Annotations.get(targetBag, FeedCommonModel.class);
    if (feed == null)
      throw new IllegalArgumentException("mCommonModel 不能为空");
    ((PhotoLabelPresenter.RecommendLabelPresenter) target).feed = feed;
  }
}
