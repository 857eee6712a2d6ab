/*
 * An injector for the comment placeholder presenter. accept nulls its seven fields. acceptWith
 * reads the values in field order, except that the slide-play flag is checked only after the
 * optional lookups before it. A missing flag therefore throws after photo, param, comment
 * fragment, fragment and screen subject are already assigned, and before textSubject is touched.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import io.reactivex.subjects.PublishSubject;

/**
 * Binds a SlidePlayPhotoEditHolderPresenter. The photo and the slide-play flag are required (the
 * comment controller is built from them on bind); the comment fragment, the detail param, the
 * FRAGMENT, the change-screen subject and the subject a sent comment's text goes to are optional.
 */
public final class SlidePlayPhotoEditHolderPresenterInjector implements Receiver {

  @Override
  public final void accept(Object target) {
    SlidePlayPhotoEditHolderPresenter t = (SlidePlayPhotoEditHolderPresenter) target;
    t.photo = null;
    t.detailParam = null;
    t.commentFragment = null;
    t.fragment = null;
    t.screenVisibleSubject = null;
    t.slideModeHolder = null;
    t.textSubject = null;
  }

  @Override
  public final void acceptWith(Object target, Object targetBag) {
    SlidePlayPhotoEditHolderPresenter t = (SlidePlayPhotoEditHolderPresenter) target;
    QPhoto photo = Annotations.get(targetBag, QPhoto.class);
    if (photo == null)
      throw new IllegalArgumentException("mPhoto 不能为空");
    t.photo = photo;
    PhotoDetailActivity.PhotoDetailParam param = Annotations.get(targetBag, PhotoDetailActivity.PhotoDetailParam.class);
    // An absent optional value leaves its field as it was, so the field reads null only when
    // accept ran before this call.
    if (param != null)
      t.detailParam = param;
    CommentFragment commentFragment = Annotations.get(targetBag, CommentFragment.class);
    if (commentFragment != null)
      t.commentFragment = commentFragment;
    BaseRecyclerFragment fragment = Annotations.getByName(targetBag, "FRAGMENT");
    if (fragment != null)
      t.fragment = fragment;
    // Both subjects are looked up by name as raw PublishSubject values; no element type is checked
    // here.
    PublishSubject screenVisible = Annotations.getByName(targetBag, "DETAIL_SLIDE_CHANGE_SCREEN_VISIBLE");
    if (screenVisible != null)
      t.screenVisibleSubject = screenVisible;
    // The flag is tested with hasName rather than a null check, so having the name in the bag is
    // what passes. getNamed then fetches the value as a Holder.
    if (!Annotations.hasName(targetBag, "DETAIL_ENABLE_SLIDE_PLAY"))
      throw new IllegalArgumentException("mIsSlidePlay 不能为空");
    t.slideModeHolder = Annotations.getNamed(targetBag, "DETAIL_ENABLE_SLIDE_PLAY", Holder.class);
    // This is looked up last, after the flag check, so when the flag is missing this field keeps
    // its previous value.
    PublishSubject text = Annotations.getByName(targetBag, "DETAIL_COMMENT_ADD");
    if (text != null)
      t.textSubject = text;
  }
}
