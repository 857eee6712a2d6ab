/*
 * Sets and clears the playControlSubject of a FeedPlayControlPresenter from the
 * HOME_VIDEO_PLAY_EVENT_CONTROL_EVENT name. accept nulls it. acceptWith assigns it only when the
 * lookup is non-null, so an absent name keeps the earlier subject. The presenter's player listener
 * emits on whatever subject is held here.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;

import java.util.HashSet;
import java.util.Set;

public final class FeedPlayControlPresenterInjector
  implements Receiver
{
  private final Set<Class> classes = new HashSet();
  private final Set<String> keys = new HashSet();
  
  public FeedPlayControlPresenterInjector()
  {
    this.keys.add("HOME_VIDEO_PLAY_EVENT_CONTROL_EVENT");
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    ((FeedPlayControlPresenter)paramObject).playControlSubject = null;
  }
  
  @Override
  public final void acceptWith(Object paramObject1, Object paramObject2)
  {
    paramObject1 = (FeedPlayControlPresenter)paramObject1;
    paramObject2 = Annotations.getByName(paramObject2, "HOME_VIDEO_PLAY_EVENT_CONTROL_EVENT");
    if (paramObject2 != null) {
      ((FeedPlayControlPresenter)paramObject1).playControlSubject = ((io.reactivex.subjects.Subject)paramObject2);
    }
  }
}
