/*
 * Fills a SlidePlayCaptionPresenter's injected fields from a lookup source in acceptWith and
 * clears all five of them in accept. The caller context and the photo are required, and a missing
 * one raises IllegalArgumentException, while the double-click subject, the LOG_LISTENER holder and
 * the tag package list are set only when found.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.presenter.PhotoDetailCallerContext;
import com.velbeno.gifshow.entity.QPhoto;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CaptionPresenterBinder
  implements Receiver
{
  private final Set<Class> classTypes = new HashSet();
  private final Set<String> keyNames = new HashSet();
  
  /**
   * Records the two types and three names that acceptWith reads.
   */
  public CaptionPresenterBinder()
  {
    this.classTypes.add(PhotoDetailCallerContext.class);
    this.keyNames.add("DETAIL_DOUBLE_CLICK_LIKE");
    this.keyNames.add("LOG_LISTENER");
    this.classTypes.add(QPhoto.class);
    this.keyNames.add("TAG_SHOW_PACKAGE_LIST");
  }
  
  @Override
  public final void acceptWith(Object paramObject1, Object paramObject2)
  {
    SlidePlayCaptionPresenter localSlidePlayCaptionPresenter = (SlidePlayCaptionPresenter)paramObject1;
    paramObject1 = Annotations.get(paramObject2, PhotoDetailCallerContext.class);
    if (paramObject1 == null) {
      throw new IllegalArgumentException("mCallerContext 不能为空");
    }
    localSlidePlayCaptionPresenter.detailPresenter = ((PhotoDetailCallerContext)paramObject1);
    paramObject1 = Annotations.getByName(paramObject2, "DETAIL_DOUBLE_CLICK_LIKE");
    if (paramObject1 != null) {
      localSlidePlayCaptionPresenter.captionSubject = ((PublishSubject)paramObject1);
    }
    // LOG_LISTENER is checked with hasName before it is read, so an absent name leaves
    // atFriendsProvider unchanged instead of failing.
    if (Annotations.hasName(paramObject2, "LOG_LISTENER")) {
      localSlidePlayCaptionPresenter.atFriendsProvider = Annotations.getNamed(paramObject2, "LOG_LISTENER", Holder.class);
    }
    paramObject1 = Annotations.get(paramObject2, QPhoto.class);
    // The earlier fields are already stored when this check fails, so a source that holds a caller
    // context but no QPhoto leaves detailPresenter, and any optional values found, assigned when
    // the exception is thrown.
    if (paramObject1 == null) {
      throw new IllegalArgumentException("mPhoto 不能为空");
    }
    localSlidePlayCaptionPresenter.photo = ((QPhoto)paramObject1);
    paramObject1 = Annotations.getByName(paramObject2, "TAG_SHOW_PACKAGE_LIST");
    if (paramObject1 != null) {
      localSlidePlayCaptionPresenter.tagPackages = ((List)paramObject1);
    }
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    paramObject = (SlidePlayCaptionPresenter)paramObject;
    ((SlidePlayCaptionPresenter)paramObject).detailPresenter = null;
    ((SlidePlayCaptionPresenter)paramObject).captionSubject = null;
    ((SlidePlayCaptionPresenter)paramObject).atFriendsProvider = null;
    ((SlidePlayCaptionPresenter)paramObject).photo = null;
    ((SlidePlayCaptionPresenter)paramObject).tagPackages = null;
  }
}
