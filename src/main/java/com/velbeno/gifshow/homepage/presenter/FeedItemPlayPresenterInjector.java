/*
 * Fills a FeedItemPlayPresenter's fields from a lookup object through the Annotations registry,
 * and clears them again. The constructor records the seven names and the one type that acceptWith
 * reads. accept resets each of the eight fields that acceptWith sets to null or 0. Only QPhoto is
 * required and its absence throws IllegalArgumentException; each named value is optional and is
 * copied only when the lookup finds it.
 */
package com.velbeno.gifshow.homepage.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Holder;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.pagelist.PagedList;

import java.util.HashSet;
import java.util.Set;

public final class FeedItemPlayPresenterInjector
  implements Receiver
{
  private final Set<Class> classes = new HashSet();
  private final Set<String> keys = new HashSet();
  
  public FeedItemPlayPresenterInjector()
  {
    this.keys.add("HOME_VIDEO_AUTO_PLAY_EVENT");
    this.keys.add("DETAIL_PAGE_LIST");
    this.classes.add(QPhoto.class);
    this.keys.add("HOME_VIDEO_PHOTO_UPDATE_EVENT");
    this.keys.add("TAB_ID");
    this.keys.add("HOME_VIDEO_PLAY_EVENT");
    this.keys.add("HOME_VIDEO_PLAY_UI");
    this.keys.add("ADAPTER_POSITION");
  }
  
  @Override
  public final void accept(Object paramObject)
  {
    // acceptWith leaves a field untouched when its name is absent, so this reset is what drops
    // values left from an earlier bind.
    paramObject = (FeedItemPlayPresenter)paramObject;
    ((FeedItemPlayPresenter)paramObject).pageSubject = null;
    ((FeedItemPlayPresenter)paramObject).photoPageList = null;
    ((FeedItemPlayPresenter)paramObject).photo = null;
    ((FeedItemPlayPresenter)paramObject).resumeSubject = null;
    ((FeedItemPlayPresenter)paramObject).position = 0;
    ((FeedItemPlayPresenter)paramObject).playSubject = null;
    ((FeedItemPlayPresenter)paramObject).playViewProvider = null;
    ((FeedItemPlayPresenter)paramObject).lastPosition = 0;
  }
  
  @Override
  public final void acceptWith(Object paramObject1, Object paramObject2)
  {
    paramObject1 = (FeedItemPlayPresenter)paramObject1;
    // Each optional lookup is checked for null and skipped when absent, so the field keeps
    // whatever value it already held.
    Object localObject = Annotations.getByName(paramObject2, "HOME_VIDEO_AUTO_PLAY_EVENT");
    if (localObject != null) {
      ((FeedItemPlayPresenter)paramObject1).pageSubject = ((io.reactivex.subjects.Subject)localObject);
    }
    localObject = Annotations.getByName(paramObject2, "DETAIL_PAGE_LIST");
    if (localObject != null) {
      ((FeedItemPlayPresenter)paramObject1).photoPageList = ((PagedList)localObject);
    }
    // pageSubject and photoPageList are already assigned when this check throws, so a missing
    // QPhoto leaves the presenter partly filled.
    localObject = Annotations.get(paramObject2, QPhoto.class);
    if (localObject == null) {
      throw new IllegalArgumentException("mPhoto 不能为空");
    }
    ((FeedItemPlayPresenter)paramObject1).photo = ((QPhoto)localObject);
    localObject = Annotations.getByName(paramObject2, "HOME_VIDEO_PHOTO_UPDATE_EVENT");
    if (localObject != null) {
      ((FeedItemPlayPresenter)paramObject1).resumeSubject = ((io.reactivex.subjects.Subject)localObject);
    }
    // The Integer cast fails with ClassCastException if TAB_ID holds another type. For example,
    // Integer 2 sets position to 2, and an absent TAB_ID leaves the 0 written by accept.
    localObject = Annotations.getByName(paramObject2, "TAB_ID");
    if (localObject != null) {
      ((FeedItemPlayPresenter)paramObject1).position = ((Integer)localObject).intValue();
    }
    localObject = Annotations.getByName(paramObject2, "HOME_VIDEO_PLAY_EVENT");
    if (localObject != null) {
      ((FeedItemPlayPresenter)paramObject1).playSubject = ((io.reactivex.subjects.Subject)localObject);
    }
    // Presence is tested with hasName rather than with a null result, and the value is fetched
    // typed as Holder.
    if (Annotations.hasName(paramObject2, "HOME_VIDEO_PLAY_UI")) {
      ((FeedItemPlayPresenter)paramObject1).playViewProvider = Annotations.getNamed(paramObject2, "HOME_VIDEO_PLAY_UI", Holder.class);
    }
    // ADAPTER_POSITION goes into lastPosition, while TAB_ID went into position. paramObject2 is
    // reused here because the lookup object is not read after this.
    paramObject2 = Annotations.getByName(paramObject2, "ADAPTER_POSITION");
    if (paramObject2 != null) {
      ((FeedItemPlayPresenter)paramObject1).lastPosition = ((Integer)paramObject2).intValue();
    }
  }
}
