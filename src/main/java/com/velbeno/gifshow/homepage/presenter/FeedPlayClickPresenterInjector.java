/*
 * Fills and clears three fields of a FeedPlayPausePresenter from named lookups:
 * HOME_VIDEO_CLICK_CONTROL_EVENT goes into playStateSubject, DETAIL_PAGE_LIST into photoFetcher
 * and HOME_VIDEO_PLAY_EVENT into photoSubject. None of them is required. accept nulls all three,
 * and acceptWith skips any name that yields null.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.pagelist.PagedList;

import java.util.HashSet;
import java.util.Set;

public final class FeedPlayClickPresenterInjector
  implements Receiver
{
  private final Set<Class> classes = new HashSet();
  private final Set<String> keys = new HashSet();
  
  public FeedPlayClickPresenterInjector()
  {
    this.keys.add("HOME_VIDEO_CLICK_CONTROL_EVENT");
    this.keys.add("DETAIL_PAGE_LIST");
    this.keys.add("HOME_VIDEO_PLAY_EVENT");
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    paramObject = (FeedPlayPausePresenter)paramObject;
    ((FeedPlayPausePresenter)paramObject).playStateSubject = null;
    ((FeedPlayPausePresenter)paramObject).photoFetcher = null;
    ((FeedPlayPausePresenter)paramObject).photoSubject = null;
  }
  
  @Override
  public final void acceptWith(Object paramObject1, Object paramObject2)
  {
    paramObject1 = (FeedPlayPausePresenter)paramObject1;
    Object localObject = Annotations.getByName(paramObject2, "HOME_VIDEO_CLICK_CONTROL_EVENT");
    if (localObject != null) {
      ((FeedPlayPausePresenter)paramObject1).playStateSubject = ((io.reactivex.subjects.Subject)localObject);
    }
    // DETAIL_PAGE_LIST is cast to PagedList. It is the same name that
    // FeedItemPlayPresenterInjector stores as photoPageList.
    localObject = Annotations.getByName(paramObject2, "DETAIL_PAGE_LIST");
    if (localObject != null) {
      ((FeedPlayPausePresenter)paramObject1).photoFetcher = ((PagedList)localObject);
    }
    // When both presenters bind from one lookup object, this HOME_VIDEO_PLAY_EVENT subject is the
    // same one FeedItemPlayPresenter receives as playSubject.
    paramObject2 = Annotations.getByName(paramObject2, "HOME_VIDEO_PLAY_EVENT");
    if (paramObject2 != null) {
      ((FeedPlayPausePresenter)paramObject1).photoSubject = ((io.reactivex.subjects.Subject)paramObject2);
    }
  }
}
