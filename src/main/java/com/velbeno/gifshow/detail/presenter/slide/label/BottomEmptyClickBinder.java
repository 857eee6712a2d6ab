/*
 * Injects the DETAIL_DOUBLE_CLICK_LIKE subject into the bottom layout empty-click presenter from a
 * lookup source, and drops it again in accept.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;

import io.reactivex.subjects.PublishSubject;

import java.util.HashSet;
import java.util.Set;

public final class BottomEmptyClickBinder
  implements Receiver
{
  private final Set<Class> classTypes = new HashSet();
  private final Set<String> keyNames = new HashSet();
  
  public BottomEmptyClickBinder()
  {
    this.keyNames.add("DETAIL_DOUBLE_CLICK_LIKE");
  }
  
  /**
   * Reverse of acceptWith: clears the injected subject reference on the presenter.
   */
  @Override
  public final void accept(Object paramObject)
  {
    ((SlidePlayPhotoGroupPresenter.SlidePlayBottomLayoutEmptyClickPresenter)paramObject).clickSubject = null;
  }
  
  @Override
  public final void acceptWith(Object paramObject1, Object paramObject2)
  {
    SlidePlayPhotoGroupPresenter.SlidePlayBottomLayoutEmptyClickPresenter localPresenter = (SlidePlayPhotoGroupPresenter.SlidePlayBottomLayoutEmptyClickPresenter)paramObject1;
    // The named lookup is optional: when it yields null, the presenter's existing clickSubject is
    // left as it was rather than being set to null.
    paramObject2 = Annotations.getByName(paramObject2, "DETAIL_DOUBLE_CLICK_LIKE");
    if (paramObject2 != null) {
      localPresenter.clickSubject = ((PublishSubject)paramObject2);
    }
  }
}
