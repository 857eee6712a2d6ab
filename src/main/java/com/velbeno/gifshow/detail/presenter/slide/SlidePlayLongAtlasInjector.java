/*
 * Populates a SlidePlayLongAtlasPresenter from an annotation-registry source and clears it again.
 * acceptWith needs three typed entries (VerticalPhotoAdapter, QPhoto and SlidePlayViewPager) and
 * throws IllegalArgumentException when one is missing. It takes three named entries only if they
 * are present: the attach listeners, the screen-visibility subject and a log Holder. accept sets
 * all six fields to null, and the constructor records the keys and types in two sets.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.detail.VerticalPhotoAdapter;
import com.velbeno.gifshow.detail.slideplay.SlidePlayViewPager;
import com.velbeno.gifshow.entity.QPhoto;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SlidePlayLongAtlasInjector implements Receiver {
  private final Set<Class> injectionTypes = new HashSet();
  private final Set<String> injectionKeys = new HashSet();

  @Override
  public final void acceptWith(Object targetObject, Object source) {
    SlidePlayLongAtlasPresenter target = (SlidePlayLongAtlasPresenter) targetObject;
    // Checked first, so a missing adapter throws before any field is written.
    Object adapterObject = Annotations.get(source, VerticalPhotoAdapter.class);
    if(adapterObject == null)
    {
      throw new IllegalArgumentException("mAdapter 不能为空");
    }
    VerticalPhotoAdapter photoAdapter = (VerticalPhotoAdapter)adapterObject;
    target.adapter = photoAdapter;

    Object listenersObject = Annotations.getByName(source, "DETAIL_ATTACH_LISTENERS");
    if(listenersObject != null)
    {
      List listeners = (List) listenersObject;
      target.listeners = listeners;
    }

    // Stored as screenVisibleSubject, and an absent entry leaves the field's prior value in place.
    Object subject = Annotations.getByName(source, "DETAIL_SLIDE_CHANGE_SCREEN_VISIBLE");
    if(subject != null)
    {
      PublishSubject screenVisibleSubject = (PublishSubject) subject;
      target.screenVisibleSubject = screenVisibleSubject;
    }

    // Unlike the other named lookups, which test the result for null, this one checks hasName
    // first and then fetches the entry as a Holder.
    if(Annotations.hasName(source, "LOG_LISTENER"))
    {
      Holder logHolder = Annotations.getNamed(source, "LOG_LISTENER", Holder.class);
      target.logProvider = logHolder;
    }

    // A missing photo throws after the adapter and any present optional entries have already been
    // assigned.
    Object photoObject = Annotations.get(source, QPhoto.class);
    if(photoObject == null)
    {
      throw new IllegalArgumentException("mPhoto 不能为空");
    }
    QPhoto photo = (QPhoto) photoObject;
    target.photo = photo;

    Object viewPagerObject = Annotations.get(source, SlidePlayViewPager.class);
    if(viewPagerObject == null)
    {
      throw new IllegalArgumentException("mViewPager 不能为空");
    }
    SlidePlayViewPager viewPager = (SlidePlayViewPager) viewPagerObject;
    target.viewPager = viewPager;
  }

  @Override
  public final void accept(Object targetObject) {
    SlidePlayLongAtlasPresenter target = (SlidePlayLongAtlasPresenter) targetObject;
    // Clears all six fields, including the three optional ones.
    target.adapter = null;
    target.listeners = null;
    target.screenVisibleSubject = null;
    target.logProvider = null;
    target.photo = null;
    target.viewPager = null;
  }

  /**
   * Registers three types and three named keys, matching the lookups in acceptWith.
   */
  public SlidePlayLongAtlasInjector() {
    injectionTypes.add(VerticalPhotoAdapter.class);
    injectionKeys.add("DETAIL_ATTACH_LISTENERS");
    injectionKeys.add("DETAIL_SLIDE_CHANGE_SCREEN_VISIBLE");
    injectionKeys.add("LOG_LISTENER");
    injectionTypes.add(QPhoto.class);
    injectionTypes.add(SlidePlayViewPager.class);
  }
}
