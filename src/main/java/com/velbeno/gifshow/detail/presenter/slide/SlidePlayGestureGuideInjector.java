/*
 * Supplies a SlidePlayGestureGuidePresenter with its PhotoDetailActivity.PhotoDetailParam from an
 * annotation-registry source and removes it again. The parameter is required, so acceptWith throws
 * IllegalArgumentException when the source lacks it.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.PhotoDetailActivity;

import java.util.HashSet;
import java.util.Set;

public final class SlidePlayGestureGuideInjector implements Receiver {
  private final Set<Class> injectionTypes = new HashSet();
  private final Set<String> injectionKeys = new HashSet();

  @Override
  public final void acceptWith(Object targetObject, Object source) {
    SlidePlayGestureGuidePresenter target = (SlidePlayGestureGuidePresenter) targetObject;
    // The parameter is looked up by type only, and no named keys are involved.
    Object detailParamObject = Annotations.get(source, PhotoDetailActivity.PhotoDetailParam.class);
    if(detailParamObject == null)
    {
      throw new IllegalArgumentException("mPhotoDetailParam 不能为空");
    }
    PhotoDetailActivity.PhotoDetailParam detailParam = (PhotoDetailActivity.PhotoDetailParam) detailParamObject;
    target.photoDetailParam = detailParam;
  }

  /**
   * Drops the parameter reference so the presenter holds nothing after unbinding.
   */
  @Override
  public final void accept(Object targetObject) {
    ((SlidePlayGestureGuidePresenter) targetObject).photoDetailParam = null;
  }

  /**
   * Registers the single type that acceptWith reads.
   */
  public SlidePlayGestureGuideInjector() {
    injectionTypes.add(PhotoDetailActivity.PhotoDetailParam.class);
  }
}
