/*
 * Injects the required photo into the disclaimer presenter and clears it in accept.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;

import java.util.HashSet;
import java.util.Set;

public final class DisclaimerPresenterBinder
  implements Receiver
{
  private final Set<Class> classTypes = new HashSet();
  private final Set<String> keyNames = new HashSet();
  
  public DisclaimerPresenterBinder()
  {
    // QPhoto is the only registered type and no names are registered, matching the single lookup
    // below.
    this.classTypes.add(QPhoto.class);
  }
  
  @Override
  public final void acceptWith(Object paramObject1, Object paramObject2)
  {
    SlidePlayPhotoDisclaimerPresenter localSlidePlayPhotoDisclaimerPresenter = (SlidePlayPhotoDisclaimerPresenter)paramObject1;
    paramObject1 = Annotations.get(paramObject2, QPhoto.class);
    // A missing photo throws IllegalArgumentException and leaves the presenter's photo field
    // unchanged.
    if (paramObject1 == null) {
      throw new IllegalArgumentException("mPhoto 不能为空");
    }
    localSlidePlayPhotoDisclaimerPresenter.photo = ((QPhoto)paramObject1);
  }
  
  /**
   * Nulls the one injected field, undoing acceptWith.
   */
  @Override
  public final void accept(Object paramObject)
  {
    ((SlidePlayPhotoDisclaimerPresenter)paramObject).photo = null;
  }
}
