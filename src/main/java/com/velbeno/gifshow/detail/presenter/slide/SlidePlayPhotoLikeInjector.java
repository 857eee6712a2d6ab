/*
 * Supplies a SlidePlayPhotoLikePresenter with its like and double-click subjects, page fragment,
 * photo and detail parameter from an annotation-registry source, and clears them on accept. The
 * three named entries are optional and keep the field's prior value when absent. QPhoto and
 * PhotoDetailParam are required and throw IllegalArgumentException when missing. The subjects set
 * here are the ones the presenter's subscribe functions attach their consumers to.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public final class SlidePlayPhotoLikeInjector implements Receiver {
  private final Set<Class> injectionTypes = new HashSet();
  private final Set<String> injectionKeys = new HashSet();

  @Override
  public final void acceptWith(Object targetObject, Object source) {
    SlidePlayPhotoLikePresenter target = (SlidePlayPhotoLikePresenter) targetObject;
    // "DETAIL_ADJUST_EVENT" goes to likeSubject, and SlidePlayLikeAdapterConsumer copies its
    // Boolean emissions into the logger's fullScreen flag.
    Object subject = Annotations.getByName(source, "DETAIL_ADJUST_EVENT");
    if(subject != null)
    {
      PublishSubject likeSubject = (PublishSubject) subject;
      target.likeSubject = likeSubject;
    }

    // "DETAIL_DOUBLE_CLICK_LIKE" goes to unlikeSubject, and SlidePlayLikeToggleConsumer turns each
    // of its emissions into doubleTapLike.
    Object subject2 = Annotations.getByName(source, "DETAIL_DOUBLE_CLICK_LIKE");
    if(subject2 != null)
    {
      PublishSubject unlikeSubject = (PublishSubject) subject2;
      target.unlikeSubject = unlikeSubject;
    }

    // The page fragment is stored in the likeClickListener field.
    Object fragmentObject = Annotations.getByName(source, "FRAGMENT");
    if(fragmentObject != null)
    {
      BaseRecyclerFragment fragment = (BaseRecyclerFragment) fragmentObject;
      target.likeClickListener = fragment;
    }

    Object photoObject = Annotations.get(source, QPhoto.class);
    if(photoObject == null)
    {
      throw new IllegalArgumentException("mPhoto 不能为空");
    }
    QPhoto photo = (QPhoto) photoObject;
    target.photo = photo;

    // Checked after the photo, so a missing parameter throws with the photo already assigned.
    Object detailParamObject = Annotations.get(source, PhotoDetailActivity.PhotoDetailParam.class);
    if(detailParamObject == null)
    {
      throw new IllegalArgumentException("mPhotoDetailParam 不能为空");
    }
    PhotoDetailActivity.PhotoDetailParam detailParam = (PhotoDetailActivity.PhotoDetailParam) detailParamObject;
    target.detailParam = detailParam;
  }

  @Override
  public final void accept(Object targetObject) {
    SlidePlayPhotoLikePresenter target = (SlidePlayPhotoLikePresenter) targetObject;
    // Clears all five fields, the optional subjects and fragment included.
    target.likeSubject = null;
    target.unlikeSubject = null;
    target.likeClickListener = null;
    target.photo = null;
    target.detailParam = null;
  }

  public SlidePlayPhotoLikeInjector() {
    injectionKeys.add("DETAIL_ADJUST_EVENT");
    injectionKeys.add("DETAIL_DOUBLE_CLICK_LIKE");
    injectionKeys.add("FRAGMENT");
    injectionTypes.add(QPhoto.class);
    injectionTypes.add(PhotoDetailActivity.PhotoDetailParam.class);
  }
}
