/*
 * Sets and clears the single loadingSubject field of a FeedLoadingPresenter. accept nulls it.
 * acceptWith copies the Subject found under HOME_VIDEO_SHOW_LOADING_EVENT and leaves the field as
 * it was when that name yields null, so nothing here is required.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;

import java.util.HashSet;
import java.util.Set;

public final class FeedLoadingPresenterInjector
  implements Receiver
{
  private final Set<Class> classes = new HashSet();
  private final Set<String> keys = new HashSet();
  
  public FeedLoadingPresenterInjector()
  {
    this.keys.add("HOME_VIDEO_SHOW_LOADING_EVENT");
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    ((FeedLoadingPresenter)paramObject).loadingSubject = null;
  }
  
  @Override
  public final void acceptWith(Object paramObject1, Object paramObject2)
  {
    paramObject1 = (FeedLoadingPresenter)paramObject1;
    paramObject2 = Annotations.getByName(paramObject2, "HOME_VIDEO_SHOW_LOADING_EVENT");
    if (paramObject2 != null) {
      ((FeedLoadingPresenter)paramObject1).loadingSubject = ((io.reactivex.subjects.Subject)paramObject2);
    }
  }
}
