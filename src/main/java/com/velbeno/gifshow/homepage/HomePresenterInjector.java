/*
 * Fills and clears the injected fields of a HomePhotoPresenter from a context object. acceptWith
 * looks up the fragment by the name FRAGMENT and the photo by the type QPhoto, and accept resets
 * both fields to null.
 */
package com.velbeno.gifshow.homepage;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import java.util.HashSet;
import java.util.Set;

public final class HomePresenterInjector
  implements Receiver
{
  /**
   * Records the name key and the type key this injector reads, matching the lookups in acceptWith.
   */
  private final Set<String> fragmentKeys = new HashSet();
  private final Set<Class> photoClasses = new HashSet();
  
  @Override
  public final void accept(Object paramObject)
  {
    HomePhotoPresenter localHomePhotoPresenter = (HomePhotoPresenter)paramObject;
    localHomePhotoPresenter.fragmentHolder = null;
    localHomePhotoPresenter.photo = null;
  }
  
  @Override
  public final void acceptWith(Object paramObject1, Object paramObject2)
  {
    HomePhotoPresenter localHomePhotoPresenter = (HomePhotoPresenter)paramObject1;
    Object localFragment = Annotations.getByName(paramObject2, "FRAGMENT");
    // The fragment is optional: when it is absent, any earlier fragmentHolder is left in place.
    if (localFragment != null) {
      localHomePhotoPresenter.fragmentHolder = ((BaseRecyclerFragment)localFragment);
    }
    Object localPhoto = Annotations.get(paramObject2, QPhoto.class);
    // The photo is required: a context without one throws before photo is assigned, though
    // fragmentHolder may already have been set.
    if (localPhoto == null) {
      throw new IllegalArgumentException("mPhoto 不能为空");
    }
    localHomePhotoPresenter.photo = ((QPhoto)localPhoto);
  }
  
  public HomePresenterInjector()
  {
    this.fragmentKeys.add("FRAGMENT");
    this.photoClasses.add(QPhoto.class);
  }
}
